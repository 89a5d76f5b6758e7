/*
 * Routes back-stack changes either to the all-deals screen, which re-requests its deals when it is
 * on top, or, for any other index, to a payment sheet activity whose toolbar button is refreshed
 * by reflection. The file-level suppression allows references to members normally hidden outside
 * their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.earnburn.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel.PageRequest
import com.stripe.android.paymentsheet.ui.BaseSheetActivity

class BackStackDispatchListener(
    val index: Int,
    val target: Any,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {

        when (index) {
            0 -> with(target as EarnBurnDealsSeeAllFragment) {
                if (this.isTopOfBackStack) {
                    this.viewModel.submitAction(PageRequest.AllDealsRequest, false)
                }
            }
            // updateToolbarButton is a private member of the SDK's sheet activity.
            else -> (target as BaseSheetActivity<*>).run {
                // The argument is true only when the activity's own back stack is empty: a count
                // of 0 passes true, and a count of 1 passes false.
                BaseSheetActivity::class.java.getDeclaredMethod("updateToolbarButton", Boolean::class.javaPrimitiveType)
                    .apply { isAccessible = true }.invoke(this, supportFragmentManager.backStackEntryCount == 0)
            }
        }
    }
}
