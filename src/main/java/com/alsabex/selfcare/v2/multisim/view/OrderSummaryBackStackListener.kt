/*
 * Keeps the order summary flow in step with the back stack. When its fragment is on top again, it
 * asks the view model for the order status page. On every other change it sends a
 * refresh-dashboard action to the fragment's action listener.
 */
package com.alsabex.selfcare.v2.multisim.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.Action.Data
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel

class OrderSummaryBackStackListener(private val fragment: MultiSimOrderSummaryFragment): FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(p: Fragment, p1: Boolean) {}
    override fun onBackStackChanged() {
        if (fragment.isTopOfBackStack()) {
            val viewModel = fragment.multiSimViewModel
            viewModel.submitAction(MultiSimViewModel.Intent2.FetchOrderStatusPage, false)
        } else {
            // The action carries an empty Data and is sent with null extra data; nothing is sent
            // while actionListener is still null.
            val getRefreshDashboardAction: Action =
                Action("!refresh_dashboard", Data())
            fragment.actionListener?.onAction(getRefreshDashboardAction, null)
        }
    }

    override fun onBackStackChangeCommitted(p: Fragment, p1: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeProgressed(p: BackEventCompat) {
    }

}
