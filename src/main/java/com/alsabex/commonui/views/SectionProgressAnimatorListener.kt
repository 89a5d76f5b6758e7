/*
 * Copies each animation frame's value into a SectionProgressView's animatedWidth, redraws the
 * view, and then passes the same value to an optional callback.
 */
package com.alsabex.commonui.views

import android.animation.ValueAnimator

class SectionProgressAnimatorListener(
    private val defaultValue: Float,
    private val view: SectionProgressView,
    private val callback: ((animatedValue: Float) -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A null frame value falls back to defaultValue.
        val animatedValue = animation.animatedValue as Float? ?: defaultValue
        view.animatedWidth = animatedValue
        view.invalidate()
        callback?.invoke(animatedValue)
    }
}
