/*
 * Ends an expand animation by lifting the height limits and returning to wrap content. Only after
 * that is the view marked expanded and no longer animating.
 */
package app.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class ExpandEndListener(val view: ExpandableTextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Int.MAX_VALUE and 0 remove any clamp on the height, so the full text can show.
        view.setMaxHeight(Int.MAX_VALUE)
        view.setMinHeight(0)
        val layoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        view.isExpanded = true
        view.isAnimating = false
    }
}
