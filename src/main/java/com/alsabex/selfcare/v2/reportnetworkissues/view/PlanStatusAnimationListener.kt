/*
 * Turns the connectivity result into a data balance state when the plan status animation ends,
 * posts it for observers and detaches all listeners from the animation view. Descriptions default
 * to an empty string when the result or its description is null.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import navigation.BaseAnimatorListener

/**
 * Plan status animation state listener, posts the data balance state of the current plan when animation finishes
 */
internal class PlanStatusAnimationListener(
    private val fragment: NetworkDiagnosisFragment,
    private val animationView: LottieAnimationView
) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        val model = fragment.viewModel
        // "unlimited_day" maps to Empty, not to an unlimited state, and only types outside the
        // three named ones look at the remaining kilobytes.
        val dataBalanceState = when (model.connectivityResult?.type) {
            "throttle" -> ReportNetworkIssuesViewModel.DataBalanceState.Throttled
            "unlimited_month" ->
                ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedMonthlyAddon(model.connectivityResult?.description ?: "")
            "unlimited_day" -> ReportNetworkIssuesViewModel.DataBalanceState.Empty
            else -> if (model.connectivityResult?.dataLeftKilobytes == 0L) {
                // Exactly 0 kilobytes gives Zero; a null result or a null dataLeftKilobytes
                // compares unequal to 0L and ends in Finite.
                ReportNetworkIssuesViewModel.DataBalanceState.Zero
            } else {
                ReportNetworkIssuesViewModel.DataBalanceState.Finite(model.connectivityResult?.description ?: "")
            }
        }
        model.dataBalanceState.postValue(dataBalanceState)
        animationView.removeAllAnimatorListeners()
    }

}
