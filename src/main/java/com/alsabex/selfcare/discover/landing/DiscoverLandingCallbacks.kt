/*
 * Maps each adapter callback onto the fragment's presenter, passing the fragment's listener as the
 * navigator; when the listener is null those callbacks do nothing. The mapping goes by the calls,
 * not the names: onListRendered opens the login screen and onRefresh opens the subscription
 * screen.
 */
package com.alsabex.selfcare.discover.landing

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import app.discover.EventCard

class DiscoverLandingCallbacks(private val fragment: NCLDiscoverLandingFragment) : DiscoverLandingAdapter.Callback2 {
    override fun onListRendered() {
        fragment.listener?.let { fragment.presenter.openLoginScreen(it) }
    }

    override fun onRetry() {
        fragment.listener?.createFragmentByType(10014, false)
    }

    override fun onEmptyState() {
        fragment.listener?.let { fragment.presenter.openEventDetail(it) }
    }

    override fun onFilterTracked(params: HashMap<String, String>) {
        fragment.listener?.let { fragment.presenter.trackAnalytics(it, params) }
    }

    override fun onRefresh() {
        fragment.listener?.let { fragment.presenter.openSubscriptionScreen(it) }
    }

    override fun onLoadMore() = fragment.run {
        // currentPage rises on every call, even past totalPages or with a null listener. With
        // currentPage 2 and totalPages 3, the call loads page 3 and the next call only increments.
        if (++currentPage <= totalPages) {
            listener?.also {
                presenter.getFeedEvents(currentPage)
                adapter.setLoadMoreState(false)
            }
        }
    }

    override fun onLinkClicked(item: String, section: String) {
        fragment.listener?.let { fragment.presenter.openEventLink(it, item, section) }
    }

    override fun onEventSelected(item: DiscoverEventItem) {
        fragment.listener?.also { fragment.presenter.openEventActions(it, item) }
    }

    /**
     * This callback runs even when the listener is null.
     */
    override fun onSectionTracked(section: Int, params: HashMap<String, String>) {
        fragment.presenter.getFilteredEvents(section, params)
    }

    override fun onToggleLike(item: EventCard, isLiked: Boolean) {
        fragment.listener?.let { fragment.presenter.openPlanScreen(it, item, isLiked) }
    }
}
