/*
 * Refreshes a screen after each completed fragment back stack change. The constructor pairs an
 * integer kind with an untyped target, and onBackStackChanged casts the target by that kind, so
 * the caller must match the two. The other listener callbacks do nothing.
 */
package com.alsabex.selfcare.v2.main

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.ActiveBonusesFragment
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QAllPromotionsFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2

/**
 * Back stack listener with a captured target, dispatched by [kind]: refreshes the dashboard fragment of a
 * [LegacyDashboardActivity], or reloads the promotions of a [QAllPromotionsFragmentV2] when it is on top.
 */
class BackStackWatcher(
    private val kind: Int,
    private val target: Any
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        when (kind) {
            0 -> {
                // Kind 0 needs a LegacyDashboardActivity target; any other target throws
                // ClassCastException here.
                val activity = target as LegacyDashboardActivity
                val cbDashFrag = activity.supportFragmentManager.findFragmentByTag("fragment_dashboard_tag")
                // The tag lookup gives null when no fragment carries that tag, and the type check
                // lets the casts below hold.
                if (cbDashFrag != null && cbDashFrag is DashboardFragment) {
                    (cbDashFrag as DashboardFragment).onPayNowCompleted()

                    // A count of zero means nothing is stacked above the dashboard. Popping the
                    // last entry (1 to 0) refetches it, while pushing a screen (0 to 1) only
                    // reports the completed payment.
                    val isRoot = activity.supportFragmentManager.backStackEntryCount == 0
                    if (isRoot) {
                        (cbDashFrag as DashboardFragment).fetchDashboard(false)
                    }
                }

                val cbAnsBonusActiveBonusesFrag = activity.supportFragmentManager.findFragmentByTag("ActiveBonusesFrag")
                if (cbAnsBonusActiveBonusesFrag != null && cbAnsBonusActiveBonusesFrag is ActiveBonusesFragment) {
                }
            }
            else -> {
                // Every kind other than 0 takes the target as the promotions fragment.
                val fragment = target as QAllPromotionsFragmentV2
                // Changes that leave this fragment below another entry do not reload promotions.
                if (fragment.isTopOfBackStack()) {
                    fragment.getViewModel().submitAction(ShopViewModelV2.ShopEvent.AllPromotions, false)
                }
            }
        }
    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }
}
