/*
 * Gives every RecyclerView item equal left and right offsets of spacing, but only once an adapter
 * is set, so neighbours sit 2 × spacing apart: spacing 8 leaves a 16-pixel gap.
 */
package com.alsabex.selfcare.discover.movies

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingItemDecoration(
    val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        tempRect: Rect,
        item: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        if (recyclerView.adapter != null) {
            tempRect.left = spacing
            tempRect.right = spacing
        }
    }
}
