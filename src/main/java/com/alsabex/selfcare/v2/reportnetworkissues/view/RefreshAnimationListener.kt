/*
 * When the refresh animation ends, starts the internet connectivity step in the view model and
 * removes all listeners from the animation view.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import navigation.BaseAnimatorListener

/**
 * Refresh status animation state listener, updates screen content when animation finishes
 */
internal class RefreshAnimationListener(
    private val fragment: NetworkDiagnosisFragment,
    private val animationView: LottieAnimationView
) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.runInternetConnectivityStep()
        // With the listeners removed, replaying the animation does not start the step again.
        animationView.removeAllAnimatorListeners()
    }

}
