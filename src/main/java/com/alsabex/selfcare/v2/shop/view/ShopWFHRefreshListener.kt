/*
 * When the user pulls to refresh, calls getWfhProducts on the given ShopWFHFragment's view model.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ShopWFHRefreshListener(val fragment: ShopWFHFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.getWfhProducts()
    }
}
