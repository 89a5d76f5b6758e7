/*
 * Reloads the onboarding items whenever a back stack change leaves the onboarding fragment on top.
 * It does this by submitting a LoadOnboardingItems event, built with the fragment's context, to
 * the fragment's view model. Only onBackStackChanged does anything; the other callbacks are empty
 * overrides.
 */
package com.alsabex.selfcare.v2.racetozero.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel

class OnboardingBackStackListener(val fragment: RTZOnboardingFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // requireContext is called only after the top-of-stack check; the false flag is passed
        // straight to submitAction.
        if (fragment.isTopOfBackStack()) {
            (fragment.viewModel.value).submitAction(
                RTZOnboardingViewModel.Event2.LoadOnboardingItems(
                    fragment.requireContext()
                ), false
            )
        }
    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }
}
