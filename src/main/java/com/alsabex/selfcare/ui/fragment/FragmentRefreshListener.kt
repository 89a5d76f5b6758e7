/*
 * Turns a swipe-to-refresh gesture into a refresh(true) call on the fragment's view model.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentRefreshListener(val fragment: MVVMBaseFragment)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.refresh(true)
    }
}
