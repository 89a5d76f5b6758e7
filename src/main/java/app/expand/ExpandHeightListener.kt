/*
 * Writes each animated value to the view's height, frame by frame; the animator must produce Int
 * values or the cast fails.
 */
package app.expand

import android.animation.ValueAnimator
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class ExpandHeightListener(val view: ExpandableTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.height = (animator.animatedValue as Int)
    }
}
