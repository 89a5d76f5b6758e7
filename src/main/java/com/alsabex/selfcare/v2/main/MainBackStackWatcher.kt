/*
 * Reacts to each completed back stack change for one of three screens. An integer kind selects the
 * screen, and the untyped target is cast to match, so a mismatched pair throws at the cast. Kind 1
 * keeps a step progress view in line with the depth of a child back stack. Other kinds resubmit
 * the dispute charges once their fragment is on top again.
 */
package com.alsabex.selfcare.v2.main

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.commonui.views.SectionProgressView
import com.alsabex.selfcare.ui.fragment.ActiveBonusesFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycFragment
import com.alsabex.selfcare.v2.waiverform.view.ValidateRequestFragment
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel

/**
 * Back stack listener with a captured target, dispatched by [kind]: looks up the active bonuses fragment of a
 * [MainActivity], updates the progress view of a [SphereEkycFragment], or resubmits the selected charge of a
 * [ValidateRequestFragment] when it is on top.
 */
class MainBackStackWatcher(
    private val kind: Int,
    private val target: Any
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val cbAnsBonusActiveBonusesFrag = activity.supportFragmentManager.findFragmentByTag("ActiveBonusesFrag")
                if (cbAnsBonusActiveBonusesFrag is ActiveBonusesFragment) {
                }
            }
            1 -> {
                // The segment is the child back stack depth plus one: an empty child stack gives
                // segment 1, and two entries give segment 3.
                val fragment = target as SphereEkycFragment
                val progressView = fragment.progressView
                // Without a progress view, the change is ignored.
                if (progressView != null) {
                    progressView.animateToSegment(fragment.childFragmentManager.backStackEntryCount + 1)
                }
            }
            else -> {
                // Every kind other than 0 and 1 takes the target as ValidateRequestFragment.
                val fragment = target as ValidateRequestFragment
                val backStackEntryCount = fragment.isTopOfBackStack()
                if (backStackEntryCount) {
                    // When selectedCharge is null, the let yields null, so submitAction receives a
                    // null action instead of ProvideAvailableCharges.
                    fragment.showLoading(false, false)
                    (fragment.getViewModel() as DisputeChargeViewModel).submitAction(
                        fragment.selectedCharge?.let { charge -> DisputeChargeViewModel.Action2.ProvideAvailableCharges(charge) },
                        false
                    )
                }
            }
        }
    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }
}
