package com.alsabex.selfcare.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * All offsets in Density Independent Pixels (or DP for short)
 */
fun RecyclerView.addSpacing(
    leftSpacingDp: Float = 0f,
    topSpacingDp: Float = 0f,
    rightSpacingDp: Float = 0f,
    bottomSpacingDp: Float = 0f
) {
    // Each call adds another decoration. RecyclerView sums the insets of all decorations, so
    // repeated calls stack.
    addItemDecoration(
        SpacingItemDecoration(
            leftSpacingDp,
            topSpacingDp,
            rightSpacingDp,
            bottomSpacingDp
        )
    )
}

fun RecyclerView.clearItemDecorations() {
    val count = itemDecorationCount
    if (count == 0) {
        return
    }
    // Removes from the last index down so the indices still to be removed stay valid.
    for (i in count - 1 downTo 0) {
        removeItemDecorationAt(i)
    }
}

// No glow or stretch is drawn when the list is scrolled past either end.
fun RecyclerView.disableOverScroll() {
    overScrollMode = View.OVER_SCROLL_NEVER
}

/**
 * Puts [height] dp below every item and [paddingStart] / [paddingEnd] dp at its sides.
 */
fun RecyclerView.applyVerticalSpacing(
    height: Float,
    paddingStart: Float = 0f,
    paddingEnd: Float = 0f
) = addSpacing(
    leftSpacingDp = paddingStart,
    rightSpacingDp = paddingEnd,
    bottomSpacingDp = height
)

/**
 * Readies a list that is bound again: the decorations of the last bind are removed, so the caller
 * can add its own without stacking them, and no over-scroll effect is drawn.
 */
fun RecyclerView.configureRecycler() {
    clearItemDecorations()
    disableOverScroll()
}
