package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    val spanCount = 2 // Number of columns
    val includeEdge = true // Define whether to include space at the edges

    /**
     * With edges included, the two columns split spacing so every gap is equal. Spacing 16 gives
     * column 0 left 16, right 8, and column 1 left 8, right 16.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // Item position
        val column = position % spanCount // Item column

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets top spacing; later rows sit under the previous row's bottom
            // spacing.
            if (position < spanCount) { // Top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // Bottom edge
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // Item top
            }
        }
    }
}
