/*
 * Reloads a detail page's data whenever the fragment manager's back stack changes and the owning
 * fragment is on top again. It uses pageType to route the request to either the shop detail or the
 * brand detail view model. Only onBackStackChanged does anything; the other four callbacks are
 * left empty.
 */
package com.alsabex.selfcare.v2.earnburn.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.racetozero.view.RTZBrandDetailsFragment
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel

/**
 * A pageType of 0 requires fragment to be a ShopCOJDetailsPageFragment, and any other value
 * requires an RTZBrandDetailsFragment, because the casts below throw ClassCastException on a
 * mismatch.
 */
class BackStackChangeListener constructor(
    private val fragment: MVVMBaseFragmentV2,
    private val pageType: Int
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
        //empty impl
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
        //empty impl
    }

    override fun onBackStackChangeCancelled() {
        //empty impl
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
        //empty impl
    }

    override fun onBackStackChanged() {
        when (pageType) {
            0 -> (fragment as ShopCOJDetailsPageFragment).run {
                // This check skips changes while another fragment covers this one, so the reload
                // runs only once this page is back on top; a missing "code" argument is sent as an
                // empty string.
                if (isTopOfBackStack()) {
                    (viewModel as EarnBurnViewModel)
                        .submitAction(
                            EarnBurnViewModel.PageRequest.ShopDetailsPage(
                                arguments?.getString(
                                    "code"
                                ) ?: ""
                            ),
                            false
                        )
                }
            }

            else -> (fragment as RTZBrandDetailsFragment).run {
                if (isTopOfBackStack()) {
                    (viewModel as RTZOnboardingViewModel)
                        .submitAction(
                            RTZOnboardingViewModel.Event2.LoadProductDetails(code),
                            false
                        )
                }
            }
        }
    }
}
