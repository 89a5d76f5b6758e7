package com.alsabex.selfcare.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.animation.TimeInterpolator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose full text can be shown or cut to a few lines; the expand and collapse
 * animations keep their state in these flags.
 */
class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var isExpanded = false

    var isAnimating = false

    /** The line limit the view was inflated with; a finished collapse returns to it. */
    val collapsedMaxLines = maxLines

    /** Told when an expand or collapse starts. */
    val listeners = mutableListOf<OnExpandListener>()

    var expandInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    var collapseInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    /** Length of either animation, in milliseconds. */
    var animationDuration = 750L

    interface OnExpandListener {
        fun onExpand()

        fun onCollapse()
    }
}
