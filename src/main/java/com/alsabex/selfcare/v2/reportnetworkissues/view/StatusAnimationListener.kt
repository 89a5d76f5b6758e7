package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import navigation.BaseAnimatorListener

/**
 * Status animation state listener, updates screen content when animation finishes
 */
internal class StatusAnimationListener(private val fragment: NetworkDiagnosisFragment) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        // The value is set synchronously, which LiveData only allows on the main thread, where
        // animator callbacks arrive.
        fragment.viewModel.planState.value = ReportNetworkIssuesViewModel.PlanState.Unknown
    }

}
