/*
 * Listens for back stack changes and, when the order summary screen is again the top entry,
 * submits its summary page built from the product and variant codes in its arguments.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel

class OrderSummaryBackListener(private val screen: SubscriptionsOrderSummaryScreen) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeCancelled() {}
    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {}
    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {}
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {}
    override fun onBackStackChanged() {
        if (screen.isTopOfBackStack()) {
            val productCode = screen.arguments?.getString("product_code") ?: ""
            // Each code falls back to an empty string on its own, so a page can be submitted with
            // one code present and the other empty.
            val productVariantCode = screen.arguments?.getString(
                "product_variant_code") ?: ""
            screen.viewModel.submitAction(SubscriptionsViewModel.SubscriptionPage.OrderSummaryPage(productCode, productVariantCode)
                , false)
        }
    }
}
