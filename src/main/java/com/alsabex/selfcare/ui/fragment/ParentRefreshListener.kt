/*
 * Forwards a swipe-to-refresh gesture to the parent fragment's own onRefresh.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ParentRefreshListener(val parent: MVVMBaseFragmentV3): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        parent.onRefresh()
    }
}
