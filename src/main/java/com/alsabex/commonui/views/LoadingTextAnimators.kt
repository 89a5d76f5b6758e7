package com.alsabex.commonui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * Shrinks the button to the animated width; the label is cleared so it does not squeeze.
 */
class LoadingTextWidthUpdater(private val view: LoadingTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.textView.text = ""
        view.textView.layoutParams = view.textView.layoutParams.apply { width = animation.animatedValue as Int }
    }
}

/**
 * Shows the progress indicator once the button has shrunk.
 */
class LoadingTextShowListener(private val view: LoadingTextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.progressView.visibility = View.VISIBLE
    }
}

/**
 * Widens the button back to the animated width plus [offset].
 */
class MultiTargetAnimatorUpdater(private val offset: Int, private val view: LoadingTextView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.textView.layoutParams =
            view.textView.layoutParams.apply { width = animation.animatedValue as Int + offset }
    }
}

/**
 * Hides the progress indicator as the button widens, and puts the label back when it is done.
 */
class LoadingTextRestoreListener(private val view: LoadingTextView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.progressView.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        view.textView.text = view.text
    }
}
