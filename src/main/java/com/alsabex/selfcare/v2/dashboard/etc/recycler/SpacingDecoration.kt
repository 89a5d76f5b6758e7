/*
 * Adds 12dp of top spacing above rows in the adapter's top or bottom section, and never above the
 * first row or a view with no adapter position.
 */
package com.alsabex.selfcare.v2.dashboard.etc.recycler

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(val adapter: DashboardItemAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val entryPosition = parent.getChildAdapterPosition(view)
        // Example: with topSectionEnd 3 and bottomSectionStart 8, positions 1 to 3 and 8 onward
        // get spacing, while 0 and 4 to 7 get none.
        val shouldAddTopPadding = entryPosition != RecyclerView.NO_POSITION &&
                entryPosition != 0 &&
                (entryPosition <= adapter.topSectionEnd ||
                        entryPosition >= adapter.bottomSectionStart)

        outRect.top = if (shouldAddTopPadding) {
            // Converts 12dp to pixels for the screen density and truncates any fraction.
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f,
                    parent.context.resources.displayMetrics).toInt()

        } else 0

    }

}
