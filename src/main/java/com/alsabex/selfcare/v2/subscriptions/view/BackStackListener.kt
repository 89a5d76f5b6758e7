/*
 * Reacts to fragment back-stack changes: when the held SubscriptionsProductDetails reports it is
 * top of the back stack, its product details page is submitted again to its view model. The start,
 * progress, cancel and commit callbacks do nothing.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel

class BackStackListener(private val productDetails: SubscriptionsProductDetails) :
    FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChanged() {
        val isBackStackTop = productDetails.isTopOfBackStack()
        if (isBackStackTop) {
            // With no arguments bundle or no product_code entry, the page gets an empty product
            // code.
            productDetails.viewModel.submitAction(
                SubscriptionsViewModel.SubscriptionPage.ProductDetailsPage(
                    productDetails.arguments?.getString("product_code") ?: ""
                ), false
            )
        }
    }
}
