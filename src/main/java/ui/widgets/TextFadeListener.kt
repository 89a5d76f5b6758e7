/*
 * Swaps the TextView's text when the animation repeats, so the new text appears at the turn
 * between the fade-out and the fade-in.
 */
package ui.widgets

import android.text.Spanned
import android.view.animation.Animation
import android.widget.TextView

class TextFadeListener(
    private val textView: TextView,
    private val text: Spanned
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
        textView.text = text
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
