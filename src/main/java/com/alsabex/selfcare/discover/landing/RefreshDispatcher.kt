package com.alsabex.selfcare.discover.landing

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * type 0 requires an NCLDiscoverLandingFragment and any other value a TelleLinFragment. A
 * mismatched fragment throws ClassCastException.
 */
class RefreshDispatcher(private val fragment: BaseFragment, private val type: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (type) {
            0 -> (fragment as NCLDiscoverLandingFragment).run {
                swipeToRefresh.setRefreshing(true)
                presenter.getFeedEvents(1)
            }
            else -> (fragment as TelleLinFragment).viewModel.getTelleLinPage()
        }
    }
}
