/*
 * Routes a swipe-to-refresh gesture to the reload call of the screen chosen by kind. Kind 0
 * refetches the rewards page, kind 1 reloads shop offers, and any other kind delegates to the
 * subscriptions pager's own onRefresh. The fragment must be of the type its kind expects, or the
 * cast throws when the user pulls to refresh.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.shop.view.ShopOffersFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPagerFragment

class RefreshListener(val fragment: BaseFragment, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            0 -> {
                (fragment as CirclesInfiniteManageFragment).viewModel.getRewardsPage()
            }
            1 -> {
                (fragment as ShopOffersFragment).viewModel.loadOffersProducts()
            }
            else -> {
                (fragment as SubscriptionsPagerFragment).onRefresh()
            }
        }

    }
}
