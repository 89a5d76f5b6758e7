/*
 * Reports a tap on a horizontal event item as a filter selection, with the adapter's position,
 * deeplink and title.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

class ItemClickListener(
    val owner: HorizontalEventAdapter,
    val item: DiscoverEventItem,
    position: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        owner.callback.onFilterSelected(owner.position, item.deeplink, item.title)
    }
}
