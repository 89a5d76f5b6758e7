/*
 * Reloads the order status page on each back-stack change that leaves the order summary fragment
 * on top of the stack.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel

class PriveRiaOrderSummaryBackStackListener(
    private val fragment: PriveRiaOrderSummaryFragment
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChanged() {
        // Changes while another fragment covers the summary do not reload it.
        if (fragment.isTopOfBackStack) {
            fragment.viewModel
                .submitAction(PriveRiaOrderSummaryViewModel.Event.LoadOrderStatusPage, false)
        }
    }

}
