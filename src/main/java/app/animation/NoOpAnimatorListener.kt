/*
 * Implements three AnimatorListener callbacks as final empty methods, so a subclass supplies only
 * onAnimationEnd and cannot override the other three.
 */
package app.animation

import android.animation.Animator

abstract class NoOpAnimatorListener :
    Animator.AnimatorListener {
    final override fun onAnimationCancel(animator: Animator) {}
    final override fun onAnimationRepeat(animator: Animator) {}
    final override fun onAnimationStart(animator: Animator) {}
}
