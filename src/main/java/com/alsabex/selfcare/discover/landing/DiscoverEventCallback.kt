/*
 * Passes events from the event rows on to the landing adapter. A filter selection becomes an
 * explore tracking call followed by a link click. A displayed or liked item is first sent to
 * click-stream tracking, with an identifier and row data built from the adapter, and then handed
 * to the adapter's callback. Both tracking payloads look the item id up through
 * adapter.items[position].discoverEventItems[index], so position and index must point at an
 * existing row and item or the lookup throws. onSeeAllClick does nothing.
 */
package com.alsabex.selfcare.discover.landing

import app.discover.EventCard
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import helpers.ListUtils
import netflix.DiscoverEventListener
import instrumentation2.ClickStreamTracker
import instrumentation2.InstrumentationIdentifier

class DiscoverEventCallback(
    val adapter: DiscoverLandingAdapter
) : DiscoverEventListener {

    override fun onSeeAllClick() {
    }

    override fun onFilterSelected(position: Int, url: String, title: String) {
        if (url == null) {
            return
        }
        adapter.instrumentation.trackExplore(position, title)
        val contentDescription = title ?: ""
        adapter.callback.onLinkClicked(url, contentDescription)
    }

    override fun onItemDisplayed(item: DiscoverEventItem, position: Int, index: Int) {
        val trackingData = InstrumentationIdentifier(
            adapter.items[position].discoverEventItems[index].id,
            ViewIdentifierType.uuid.toString(),
            DiscoverLandingAdapter.buildRowJson(adapter, position)
        )
        ClickStreamTracker.sendTracked(
            "510ee3ca-9891-434a-9d32-4c6a3fb83473",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            ListUtils.fromArray(arrayOf("7e90c885-0b64-44e2-8d29-521ae496889b")),
            trackingData
        )
        // Reports the displayed item through onEventSelected.
        adapter.callback.onEventSelected(item)
    }

    override fun onItemClick(item: DiscoverEventItem, willLike: Boolean, position: Int, index: Int) {
        // The second identifier field records which way the toggle goes for the same item id: like
        // when willLike is true, unlike otherwise.
        val trackingData = InstrumentationIdentifier(
            adapter.items[position].discoverEventItems[index].id,
            if (willLike) ViewIdentifierType.like.toString() else ViewIdentifierType.unlike.toString(),
            DiscoverLandingAdapter.buildRowJson(adapter, position)
        )
        ClickStreamTracker.sendTracked(
            "da755830-2171-488e-bed2-a58b2cbcbe7c",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            ListUtils.fromArray(arrayOf("7e90c885-0b64-44e2-8d29-521ae496889b")),
            trackingData
        )
        // The card is rebuilt from the item's fields with isLiked copied as it stands; the new
        // state travels separately as willLike.
        val eventCard = EventCard(
            item.id,
            item.imageUrl,
            item.deeplink,
            item.title,
            item.date,
            item.isLiked
        )
        adapter.callback.onToggleLike(eventCard, willLike)
    }
}
