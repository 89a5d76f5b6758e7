package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val leftSpacing: Float = 0f,
    private val topSpacing: Float = 0f,
    private val rightSpacing: Float = 0f,
    private val bottomSpacing: Float = 0f
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // super zeroes outRect, so any side whose spacing is zero or negative gets no offset.
        super.getItemOffsets(outRect, view, parent, state)


        if (leftSpacing > 0) {
            outRect.left = DensityUtils.dpToPx(parent.context,
                                               leftSpacing)
        }
        // Adapter position 0 gets no top spacing. Spacing sits between items, not above the first
        // one. A view with no position (-1) still gets it.
        if (parent.getChildAdapterPosition(view) != 0) {
            if (topSpacing > 0) {
                outRect.top = DensityUtils.dpToPx(parent.context,
                                                  topSpacing)
            }
        }
        if (rightSpacing > 0) {
            outRect.right = DensityUtils.dpToPx(parent.context,
                                                rightSpacing)
        }
        if (bottomSpacing > 0) {
            outRect.bottom = DensityUtils.dpToPx(parent.context,
                                                 bottomSpacing)
        }
    }

    object DensityUtils {

        /**
         * This method converts dp unit to equivalent pixels, depending on device density.
         *
         * @param context Context to get resources and device specific display metrics
         * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
         * @return An int value to represent px equivalent to dp depending on device density
         */
        fun dpToPx(context: Context, dp: Float): Int {
            // The result is truncated, not rounded. At density 2.625, 8dp gives 21.0 → 21 and 5dp
            // gives 13.125 → 13.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                             dp,
                                             context.resources.displayMetrics).toInt()
        }
    }
}
