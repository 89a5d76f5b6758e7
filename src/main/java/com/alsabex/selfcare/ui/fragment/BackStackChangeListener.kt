/*
 * Reloads a screen whenever the fragment back stack changes and the host fragment is on top again.
 * The type passed at construction picks the host: 0 means a SecurityOptionsFragment and any other
 * value a RoamingFragment. A host that doesn't match its type throws ClassCastException at the
 * first change.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.main.roaming.view.RoamingFragment
import com.alsabex.selfcare.v2.main.roaming.viewmodel.RoamingViewModel

class BackStackChangeListener(val host: MVVMBaseFragmentV2, val type: Int) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {}

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {}

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {}

    override fun onBackStackChangeCancelled() {}

    /**
     * Only this callback acts, because the four gesture callbacks above are empty. The load is
     * resubmitted with false as the second argument. It is skipped while another fragment sits
     * above the host.
     */
    override fun onBackStackChanged() {
        when (type) {
            0 -> {
                val fragment = host as SecurityOptionsFragment
                if (fragment.isTopOfBackStack()) {
                    fragment.viewModel.submitAction(
                        SecurityOptionsViewModel.SecurityOptionsIntent.LoadSecurityOptionsIntent,
                        false
                    )
                }
            }
            else -> {
                val fragment = host as RoamingFragment
                if (fragment.isTopOfBackStack()) {
                    (fragment.viewModel as RoamingViewModel).submitAction(
                        RoamingViewModel.Event.LoadPage,
                        false
                    )
                }
            }
        }
    }
}
