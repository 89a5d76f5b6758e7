package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentV2RefreshListener(val fragment: MVVMBaseFragmentV2): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // A swipe always replays the last action, with loading shown, on the fragment's view model.
        fragment.getViewModel().submitAction(null, true)
    }

}
