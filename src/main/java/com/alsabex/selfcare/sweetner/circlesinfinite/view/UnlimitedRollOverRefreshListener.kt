/*
 * On swipe-to-refresh, calls getUnlimitedRollOverPage on the fragment's view model. This listener
 * does not itself stop the refreshing indicator.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class UnlimitedRollOverRefreshListener(private val fragment: UnlimitedRollOverFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.getUnlimitedRollOverPage()
    }

}
