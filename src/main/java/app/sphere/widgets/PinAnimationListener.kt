/*
 * Animator listener that scales the pin field's highlight paint by the animated value v, setting
 * text size to textSize times v and alpha to 255 times v, then redraws. For example, v = 0.5 gives
 * half size and alpha 127.
 */
package app.sphere.widgets

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import com.alsabex.selfcare.v2.sphere.widget.PinEditText

class PinAnimationListener(private val editText: PinEditText) :
    AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val mDefaultValue = PinEditText.DEFAULT_VALUE
        // The animator must produce Float values, or this cast throws.
        val value = animation.animatedValue as Float
        val paint = editText.highlightPaint
        paint.textSize = editText.textSize * value
        paint.alpha = (255 * value).toInt()
        editText.postInvalidate()
    }
}
