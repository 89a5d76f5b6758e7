/*
 * Draws a dot indicator on top of a RecyclerView, with one dot per item, centered horizontally
 * near the bottom edge. The dot for the first visible item is painted in the active color.
 * getItemOffsets reserves space under every item. onDrawOver paints all dots in the inactive color
 * and then draws the active dot over its slot, so that order decides which color shows. The dot
 * count comes from the constructor when given, otherwise from the adapter.
 */
package app.decor

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import compat.ContextColors
import kotlin.math.max

class FixedIndicatorDecoration(context: Context?, private val count: Int?) : RecyclerView.ItemDecoration() {
    /**
     * Fallback ARGB colors are kept when no context is passed: -0x1 is opaque white, and
     * 0x66FFFFFF is white with partial alpha.
     */
    private var colorActive = -0x1
    private var colorInactive = 0x66FFFFFF

    private val dotSize: Float
    private val dotSpacing: Float
    private val paint: Paint

    init {
        val density = Resources.getSystem().displayMetrics.density

        // Sizes are dp converted with the system density, so at density 2 a dot is 8 px wide with
        // 16 px gaps.
        this.dotSize = 4 * density
        this.dotSpacing = 8 * density
        AccelerateDecelerateInterpolator()

        // Initialize Paint object
        this.paint = Paint()
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 2 * density
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true

        // Load colors from the app's resources
        if (context != null) {
            colorActive = ContextColors.getColor(context, R.color.circlesPrimary)
            colorInactive = ContextColors.getColor(context, R.color.circlesBG_04)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Leave room below each item for the indicator.
        outRect.bottom = 40
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // An explicit count wins over the adapter's size, and with neither the count is 0, so no
        // inactive dots are drawn.
        val itemCount = this.count ?: parent.adapter?.itemCount ?: 0

        val totalLength = dotSize * itemCount
        val paddingBetweenItems = dotSpacing * max(0, itemCount - 1)
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        // At density 2 with 3 items the row is 24 + 32 = 56 px, so on a 400 px wide list it starts
        // at 172.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2.0f

        // Position: Center the dots horizontally and place them 15px above the bottom.
        val indicatorPosY = parent.height - 15f

        // 1. DRAW UNSELECTED DOTS (Inactive state)
        paint.color = colorInactive
        var dotStartX = indicatorStartX
        for (i in 0 until itemCount) {
            c.drawCircle(dotStartX, indicatorPosY, dotSize / 2, paint)
            dotStartX += dotSize + dotSpacing
        }

        // 2. DRAW SELECTED DOT (Active state)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem == RecyclerView.NO_POSITION) return

        // X position of the dot for the currently active item
        val activeIndex = if (itemCount > 0) minOf(firstVisibleItem, itemCount - 1) else firstVisibleItem
        // The first visible position is clamped to the last dot, so position 5 with 3 dots lands
        // on index 2, at 172 + 2 × 24 = 220 px.
        val activeDotX = indicatorStartX + (activeIndex * (dotSize + dotSpacing))

        paint.color = colorActive
        c.drawCircle(
            activeDotX,
            indicatorPosY,
            dotSize / 2,
            paint
        )
    }

}
