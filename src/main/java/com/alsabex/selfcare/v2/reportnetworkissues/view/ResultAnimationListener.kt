/*
 * Runs the same decision as the continue listener when the result animation ends: a zero data
 * balance declines the speed test, and anything else, including a null balance, leaves the choice
 * Undecided.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import navigation.BaseAnimatorListener

/**
 * Result animation state listener, updates screen content when animation finishes
 */
internal class ResultAnimationListener(private val fragment: NetworkDiagnosisFragment) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.run {
            // Only Zero counts here, so Finite, Throttled, Empty or unlimited balances all take
            // the else branch.
            if (viewModel.dataBalanceState.value is ReportNetworkIssuesViewModel.DataBalanceState.Zero) {
                viewModel.declineSpeedTest()
            } else {
                viewModel.speedTestChoice.postValue(ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided)
            }
        }
    }

}
