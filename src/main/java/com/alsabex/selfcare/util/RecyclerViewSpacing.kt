package com.alsabex.selfcare.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the given space, in dp, around every item of this list. A side left out gets no space.
 */
fun RecyclerView.applySpacing(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) {
    val density = resources.displayMetrics.density
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(
                (left * density).toInt(),
                (top * density).toInt(),
                (right * density).toInt(),
                (bottom * density).toInt()
            )
        }
    })
}
