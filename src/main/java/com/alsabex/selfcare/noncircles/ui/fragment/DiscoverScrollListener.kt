/*
 * Reports a scroll to ClickStreamTracker each time the discover list comes to rest after it has
 * really moved. onScrolled sets hasScrolled on any nonzero movement. When the list becomes idle
 * with that flag set, onScrollStateChanged reads the deep link of the first fully visible item and
 * tracks it along with that item's position. hasScrolled is never reset, so after the first
 * movement every later idle state is reported.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listing.EventGroupAdapter
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

class DiscoverScrollListener(val fragment: NCLDashBoardFragment) : RecyclerView.OnScrollListener() {
    var hasScrolled = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolled) {
            try {
                // Any failure here is swallowed by the catch. That includes a layout manager that
                // is not a LinearLayoutManager, an adapter that is not an EventGroupAdapter, and a
                // position of -1 when no item is fully visible.
                val layoutManager = fragment.viewHolder.discoverRecyclerView.layoutManager as LinearLayoutManager
                val mDeeplink = ((fragment.viewHolder.discoverRecyclerView.adapter as EventGroupAdapter).items[layoutManager.findFirstCompletelyVisibleItemPosition()] as DataScreenModel)
                    .mDeeplink
                val contextIds = listOf("4dc51d9e-9acd-4c63-85ab-537874e72052", "6513a3db-fd07-4060-af1c-366d69c51cfa")
                ClickStreamTracker.track(mDeeplink, ViewIdentifierType.event, layoutManager.findFirstCompletelyVisibleItemPosition(), UserAction.scroll, contextIds)
            } catch (ign: Exception) {
                // no-op
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Calls with dx and dy both 0 do not count as movement.
        if (dx != 0 || dy != 0) {
            hasScrolled = true
        }
    }
}
