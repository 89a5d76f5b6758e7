/*
 * Forwards a swipe-to-refresh gesture to the delegate's current strategy, and does nothing while
 * no strategy is set.
 */
package com.alsabex.selfcare.v2.settings.strategy

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(val owner: RenderDelegate) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        owner.strategy?.refreshData()
    }
}
