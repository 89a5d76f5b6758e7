/*
 * Resubmits the order details page to the screen's view model each time a back stack change leaves
 * that screen on top, so the page state follows back navigation.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel

class OrderDetailsBackListener(private val screen: SubscriptionsOrderDetailsScreen) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeCancelled() {}
    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {}
    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {}
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {}
    override fun onBackStackChanged() {
        if (screen.isTopOfBackStack()) {
            // A missing or null subscription_id argument is passed on as an empty string rather
            // than skipping the submit.
            val subscriptionId = screen.arguments?.getString("subscription_id") ?: ""
            screen.getViewModel().submitAction(SubscriptionsViewModel.SubscriptionPage.OrderDetailsPage(subscriptionId), false)
        }
    }
}
