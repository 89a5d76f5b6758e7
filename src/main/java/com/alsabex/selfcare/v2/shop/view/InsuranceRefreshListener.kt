/*
 * Swipe-to-refresh handler that asks the fragment's view model to reload insurance products.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class InsuranceRefreshListener(private val fragment: ShopInsuranceFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.loadInsuranceProducts()
    }
}
