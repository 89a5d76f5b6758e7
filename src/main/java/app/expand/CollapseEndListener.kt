/*
 * Ends a collapse animation: it marks the view collapsed and idle, restores the collapsed line
 * limit and sets the height back to wrap content.
 */
package app.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.alsabex.selfcare.ui.custom.ExpandableTextView

class CollapseEndListener(val view: ExpandableTextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.isExpanded = false
        view.isAnimating = false
        view.maxLines = view.collapsedMaxLines
        val layoutParams = view.layoutParams
        // With wrap content, the restored maxLines decides the final height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
    }
}
