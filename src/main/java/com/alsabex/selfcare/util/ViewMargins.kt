package com.alsabex.selfcare.util

import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's margins, given in dp. A view whose layout params carry no margins is left
 * unchanged.
 */
fun View.applyMargins(left: Float, top: Float, right: Float, bottom: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val density = resources.displayMetrics.density
    params.setMargins(
        (left * density).toInt(),
        (top * density).toInt(),
        (right * density).toInt(),
        (bottom * density).toInt()
    )
    layoutParams = params
}
