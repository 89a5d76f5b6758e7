/*
 * Each RecyclerView item gets a fixed bottom offset of `spacing` pixels, and the final adapter
 * position gets none, so the list ends flush.
 */
package com.alsabex.selfcare.discover.movies

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Adds bottom spacing to every item except the last one.
class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
    @JvmField
    val spacing: Int = 24

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter the check gives null, not true, so no offset is set; with 5 items,
        // positions 0 to 3 get 24 and position 4 gets 0.
        if (parent.adapter?.let { parent.getChildAdapterPosition(view) != it.itemCount - 1 } == true) {
            outRect.bottom = spacing
        }
    }
}
