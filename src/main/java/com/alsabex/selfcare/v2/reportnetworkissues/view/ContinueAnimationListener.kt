/*
 * Decides the next speed test step once the continue animation ends: a zero data balance declines
 * the speed test outright, and any other balance leaves the choice open for the user.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import navigation.BaseAnimatorListener

/**
 * Continue status animation state listener, updates screen content when animation finishes
 */
internal class ContinueAnimationListener(private val fragment: NetworkDiagnosisFragment) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.run {
            if (viewModel.dataBalanceState.value is ReportNetworkIssuesViewModel.DataBalanceState.Zero) {
                viewModel.declineSpeedTest()
            } else {
                // postValue delivers on the main thread later, so observers see Undecided only
                // after this callback returns.
                viewModel.speedTestChoice.postValue(ReportNetworkIssuesViewModel.SpeedTestChoice.Undecided)
            }
        }
    }

}
