/*
 * Maps the connectivity result type to a plan state when the plan state animation ends, posts it
 * to the view model, then detaches every listener from the animation view so later plays of that
 * view do not run this callback again.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import navigation.BaseAnimatorListener

/**
 * Plan state animation state listener, posts the plan state of the current plan when animation finishes
 */
internal class PlanStateAnimationListener(
    private val fragment: NetworkDiagnosisFragment,
    private val animationView: LottieAnimationView
) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        val model = fragment.viewModel
        // Example: "throttle" or "unlimited_month" gives UnlimitedAddon, "unlimited_day" gives
        // UnlimitedBoost, and a null result or any other type falls back to BasePlan.
        val planState = when (model.connectivityResult?.type) {
            "throttle", "unlimited_month" -> ReportNetworkIssuesViewModel.PlanState.UnlimitedAddon
            "unlimited_day" -> ReportNetworkIssuesViewModel.PlanState.UnlimitedBoost
            else -> ReportNetworkIssuesViewModel.PlanState.BasePlan
        }
        model.planState.postValue(planState)
        animationView.removeAllAnimatorListeners()
    }

}
