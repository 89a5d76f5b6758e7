package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import navigation.BaseAnimatorListener

/**
 * Error status animation state listener, updates screen content when animation finishes
 */
internal class ErrorAnimationListener(private val fragment: NetworkDiagnosisFragment) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        // Set synchronously on the main thread, replacing any earlier balance state with Unlimited
        // once the error animation ends.
        fragment.viewModel.dataBalanceState.value = ReportNetworkIssuesViewModel.DataBalanceState.Unlimited
    }

}
