package ui.widgets

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.transition.TransitionManager

/**
 * Animate [view] to display [spanned] with a transition.
 * Animates the existing text to transparent, and then the new text to opaque.
 */
fun setTextWithFade(view: TextView, spanned: Spanned) {
    // With no current text there is nothing to fade out.
    if (view.text == null || view.text.toString().isEmpty()) {
        //Show the new text immediately
        view.text = spanned
        return
    }

    // Stops a fade still running from an earlier call before starting this one.
    view.clearAnimation()

    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.interpolator = AccelerateDecelerateInterpolator()
    // 125 ms out plus 125 ms back in gives 250 ms in total.
    animation.duration = 125
    animation.repeatCount = 1
    animation.repeatMode = Animation.REVERSE
    animation.setAnimationListener(TextFadeListener(view, spanned))

    view.startAnimation(animation)
}

fun View.setViewVisibility(visible: Boolean?) {
    // Starting the transition at the root lets layout shifts in sibling views animate too.
    val targetParent = rootView as ViewGroup
    TransitionManager.beginDelayedTransition(targetParent, null)
    // A null visibility is treated as hidden.
    if (visible == true) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}
