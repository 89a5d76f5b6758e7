/*
 * Forwards SwipeRefreshLayout refresh gestures to the given DashboardPagerFragment's onRefresh.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshForwarder(private val pagerFragment: DashboardPagerFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        pagerFragment.onRefresh()
    }

}
