/*
 * Adapts Animator.AnimatorListener to a single callback: endAction runs when an animation ends,
 * and start, repeat and cancel events are ignored.
 */
package com.alsabex.selfcare.ui.dashboard.other

import android.animation.Animator

class AnimationEndListener(private val endAction: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so endAction runs for cancelled animations
     * too.
     */
    override fun onAnimationEnd(animation: Animator) {
        endAction()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
