/*
 * Turns a tap on a mini event row into a filter selection, passing the adapter's position with the
 * item's deeplink and title.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

class DeeplinkClickListener(
    val owner: MiniEventAdapter,
    val deeplink: String,
    val eventCard: DiscoverEventItem,
    position: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        owner.callback.onFilterSelected(owner.position, deeplink, eventCard.title)
    }
}
