/*
 * One back stack listener serves two screens, chosen by screenType. After a change, if the wrapped
 * fragment is on top, it asks that screen's view model to reload. That means SIM details for the
 * multi-SIM details screen, or a port-in fetch otherwise. The caller must pass a fragment whose
 * class matches screenType.
 */
package com.alsabex.selfcare.v2.multisim.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import com.alsabex.selfcare.v2.portin.view.PortInStatusFragment
import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel

class ScreenBackStackListener(private val fragment: MVVMBaseFragmentV2, private val screenType: Int) :FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(p: Fragment, p1: Boolean) {}
    override fun onBackStackChanged() {
        // 0 is the multi-SIM details screen, any other value the port-in status screen
        when (screenType) {
            0 -> {
                // This throws ClassCastException if screenType is 0 but the fragment is not a
                // MultiSimDetailsFragment; the fragment's sin picks the SIM to fetch.
                val multiSimDetailsFragment = fragment as MultiSimDetailsFragment
                if (multiSimDetailsFragment.isTopOfBackStack()) {
                    (multiSimDetailsFragment.viewModel as MultiSimViewModel).submitAction(
                        MultiSimViewModel.Intent2.FetchSimDetails(multiSimDetailsFragment.sin),
                        false
                    )
                }
            }
            else -> {
                // Any non-zero screenType, such as 1 or -1, ends up here and requires a
                // PortInStatusFragment.
                val portInStatusFragment = fragment as PortInStatusFragment
                if (portInStatusFragment.isTopOfBackStack()) {
                    (portInStatusFragment.viewModel as PortInViewModel).submitAction(
                        PortInViewModel.PortInEvent.FetchRequested,
                        false
                    )
                }
            }
        }
    }

    override fun onBackStackChangeCommitted(p: Fragment, p1: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeProgressed(p: BackEventCompat) {
    }
}
