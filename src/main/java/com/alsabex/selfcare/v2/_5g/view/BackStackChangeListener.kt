/*
 * Reloads the 5G dashboard summary after back stack changes that leave the dashboard fragment on
 * top, so returning to it refreshes its data; the other callbacks do nothing.
 */
package com.alsabex.selfcare.v2._5g.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel.ViewEvent

class BackStackChangeListener(
    private val fragment: _5gDashboardFragment
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Fires for every change on the manager, including pushes of other fragments, so the check
        // limits reloads to when the dashboard reports itself on top.
        if (fragment.isTopOfBackStack()) {
            fragment.viewModel.submitAction(ViewEvent.LoadSummary, false)
        }
    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
        // Do nothing
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
        // Do nothing
    }

    override fun onBackStackChangeCancelled() {
        // Do nothing
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
        // Do nothing
    }
}
