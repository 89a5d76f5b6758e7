/*
 * Back stack listener that resubmits the occupation selection page to its view model whenever that
 * screen becomes the top entry again, using the screen's stored product code.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel

class OccupationSelectionBackListener(private val screen: SubscriptionsOccupationSelectionScreen) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeCancelled() {}
    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {}
    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {}
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {}

    override fun onBackStackChanged() {
        // Only this top-of-stack check does any work; the four progress callbacks above are empty.
        // A missing product_code argument becomes an empty string.
        if (screen.isTopOfBackStack()) {
            val productCode = screen.arguments?.getString("product_code") ?: ""
            screen.getViewModel().submitAction(SubscriptionsViewModel.SubscriptionPage.OccupationSelectionPage(productCode)
                , false)
        }
    }
}
