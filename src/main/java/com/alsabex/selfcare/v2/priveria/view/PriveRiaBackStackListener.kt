/*
 * Reloads the host screen whenever the back stack changes while that screen is on top, by
 * submitting a load event to its view model. Only the when branch chosen by kind does any work.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GDashboardScreen
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel

/**
 * kind 0 requires a PriveRiaHomeFragment. Any other value requires a
 * Standalone5GDashboardScreen, or the cast below throws ClassCastException. Only
 * onBackStackChanged does any work.
 */
class PriveRiaBackStackListener(private val fragment: MVVMBaseFragmentV2, private val kind: Int) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    /**
     * The cast runs on every back-stack change, even when the host is not on top, so a mismatched
     * kind fails on the first change.
     */
    override fun onBackStackChanged() {
        when (kind) {
            0 -> {
                // Shadows the constructor property with its cast form for the rest of this branch.
                val fragment = fragment as PriveRiaHomeFragment
                // Skipping the reload while another fragment covers this one means only a return
                // to the top, for example after a pop, refreshes the summary page.
                if (fragment.isTopOfBackStack) {
                    fragment.getViewModel()
                        .submitAction(PriveRiaViewModel.Event.LoadSummaryPage, false)
                }
            }
            else -> {
                val fragment = fragment as Standalone5GDashboardScreen
                // Same top-of-stack guard as the kind 0 branch, here reloading the dashboard.
                if (fragment.isTopOfBackStack) {
                    (fragment.standalone5GViewModel)
                        .submitAction(Standalone5GViewModel.Event2.Dashboard2, false)
                }
            }
        }

    }
}
