package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import navigation.BaseAnimatorListener

/**
 * Action animation state listener, updates screen content when animation finishes
 */
internal class ActionAnimationListener(private val fragment: NetworkDiagnosisFragment) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        // Advances to the next step every time the animation ends, because this listener is never
        // removed.
        fragment.viewModel.updateNextStep()
    }

}
