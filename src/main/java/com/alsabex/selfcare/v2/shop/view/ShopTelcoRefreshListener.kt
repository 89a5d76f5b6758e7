/*
 * When the user pulls to refresh, reloads roaming products through the given ShopTelcoFragment's
 * view model.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ShopTelcoRefreshListener(val fragment: ShopTelcoFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.loadRoamingProducts()
    }

}
