/*
 * Passes a tap on an event card to the owning adapter's callback as a filter selection, using the
 * card's deeplink and the adapter's assigned row position, which throws if never set.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

class EventCardClickListener(
    id: Int,
    val owner: DiscoverEventAdapter,
    val eventCard: DiscoverEventItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = owner.getPosition()
        owner.callback.onFilterSelected(position, eventCard.deeplink, eventCard.imageUrl.orEmpty())
    }
}
