package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.viewmodel.BaseActionViewModel

class FragmentV2RefreshListener<VM: BaseActionViewModel>(val fragment: MVVMBaseFragmentV2<VM>): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // A swipe always calls refresh with true on the fragment's view model.
        fragment.viewModel.refresh(true)
    }

}
