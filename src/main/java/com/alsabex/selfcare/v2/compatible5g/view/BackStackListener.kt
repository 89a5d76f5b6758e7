/*
 * Watches the fragment manager's back stack and, after each change that leaves the 5G
 * compatibility fragment on top, submits BackStackTarget with false to its view model. Only
 * onBackStackChanged reacts; the other callbacks are empty.
 */
package com.alsabex.selfcare.v2.compatible5g.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.compatible5g.viewmodel.Compatibility5GViewModel as CompatibilityCheck5gViewModel

internal class BackStackListener(val fragment: CompatibilityCheck5gFragment) : FragmentManager.OnBackStackChangedListener{
    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChanged() {
        // Changes that leave another entry above the fragment send nothing.
        if (fragment.isTopOfBackStack) {
            (fragment.viewModel as CompatibilityCheck5gViewModel).submitAction(
                CompatibilityCheck5gViewModel.UiState.BackStackTarget,
                false
            )
        }
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }
}
