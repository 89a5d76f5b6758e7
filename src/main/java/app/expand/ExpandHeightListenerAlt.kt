/*
 * Behaves the same as ExpandHeightListener: each animated Int is written to the view's height, so
 * the animator must run over Int values.
 */
package app.expand

import android.animation.ValueAnimator
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class ExpandHeightListenerAlt(val view: ExpandableTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.height = (animator.animatedValue as Int)
    }
}
