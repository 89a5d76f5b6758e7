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
        // A missing planInfo or an unknown plan type falls through to the balance check. With null
        // planInfo the balance is not 0L, so the state becomes Remaining with an empty label.
        val dataBalanceState = when (model.planInfo?.planType) {
            "throttle" -> ReportNetworkIssuesViewModel.DataBalanceState.Throttled
            "unlimited_month" ->
                ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedMonth(model.planInfo?.balanceLabel ?: "")
            "unlimited_day" -> ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedDay
            else -> if (model.planInfo?.balance == 0L) {
                ReportNetworkIssuesViewModel.DataBalanceState.Zero
            } else {
                ReportNetworkIssuesViewModel.DataBalanceState.Remaining(model.planInfo?.balanceLabel ?: "")
            }
        }
        model.dataBalanceState.postValue(dataBalanceState)
        // All listeners are removed after posting, so a replayed animation does not post the state
        // again.
        animationView.removeAllAnimatorListeners()
    }

}
