/*
 * Declares the view that a DiscoverLandingPresenter drives: it receives numbered event pages,
 * filter options and feed events, and answers through canLoadMore whether paging may go on.
 */
package com.alsabex.selfcare.discover.landing

import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import mvp.BaseTypedView

interface DiscoverLandingView : BaseTypedView<DiscoverLandingPresenter> {

    fun showEventsPage(page: Int, items: List<DiscoverEventItem>)

    fun showFilterOptions(filters: List<FilterOptions>)

    fun showFeedEvents(feedEvent: DiscoverFeedEvents)

    fun canLoadMore(): Boolean
}
