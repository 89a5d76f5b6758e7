/*
 * Grid layout manager that stretches children along one axis to fill the available space. Each new
 * layout params gets a width (vertical) or height (horizontal) equal to the free space divided by
 * ceil(itemCount / spanCount). That size is fixed when the params are created, using the current
 * size, padding, margins and item count.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

class SpreadGridLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : androidx.recyclerview.widget.GridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().also { applySpreadSize(it as GridLayoutManager.LayoutParams) }
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).also { applySpreadSize(it as GridLayoutManager.LayoutParams) }
    }

    /**
     * Example: vertical, width 1080, padding 20 and 20, no margins, 10 items, 3 spans: ceil(10 /
     * 3.0) = 4, so width = round(1040 / 4) = 260.
     */
    fun applySpreadSize(layoutParams: GridLayoutManager.LayoutParams) {

        if (orientation == HORIZONTAL) {
            val spaceAllocated = height - paddingBottom - paddingTop - layoutParams.bottomMargin - layoutParams.topMargin
            val columnSize = spaceAllocated / ceil(itemCount / spanCount.toDouble())
            layoutParams.height = Math.round(columnSize).toInt()
        } else if (orientation == VERTICAL) {
            val spaceAllocated = width - paddingRight - paddingLeft - layoutParams.rightMargin - layoutParams.leftMargin
            val columnSize = spaceAllocated / ceil(itemCount / spanCount.toDouble())
            layoutParams.width = Math.round(columnSize).toInt()
        }
    }

    /**
     * Builds the params from XML attributes directly instead of through super, then sizes them the
     * same way.
     */
    override fun generateLayoutParams(context: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val layoutParams = GridLayoutManager.LayoutParams(context, attrs)
        applySpreadSize(layoutParams)
        return layoutParams
    }
}
