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

class IndicatorDecoration : RecyclerView.ItemDecoration {
    /**
     * These are ARGB ints: -0x1 is opaque white, and 0x66FFFFFF is white at 0x66 alpha. They stay
     * in use when context is null.
     */
    private var colorActive = -0x1
    private var colorInactive = 0x66FFFFFF

    private val dotSize: Float
    private val bottomMargin: Int // Lifts the dots off the bottom edge
    private val dotSpacing: Float
    private val paint: Paint
    private val interpolator = AccelerateDecelerateInterpolator()

    constructor(context: Context?) {
        // Uses the system display density, so sizes don't depend on the passed context.
        val density = Resources.getSystem().displayMetrics.density

        // Set the margin to lift the dots off the bottom edge (24dp)
        this.bottomMargin = (24 * density).toInt()
        this.dotSize = 4 * density
        this.dotSpacing = 8 * density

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

    constructor(colorActive: Int, colorInactive: Int) {
        val density = Resources.getSystem().displayMetrics.density

        this.bottomMargin = (24 * density).toInt()
        // Here the dot size is 16 raw pixels, not scaled by density.
        this.dotSize = 16f
        this.dotSpacing = 8 * density
        this.colorActive = colorActive
        this.colorInactive = colorInactive

        // Paint keeps its default settings here
        this.paint = Paint()
    }

    /**
     * At density 2 this adds 16 + 48 = 64 px below every item.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Pad the bottom of every item so the dots have room below it.
        outRect.bottom = dotSpacing.toInt() + bottomMargin
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0

        // Example at density 2 with 3 items: 3 × 8 + 2 × 16 = 56 px wide, starting at (width - 56)
        // / 2.
        val totalLength = dotSize * itemCount
        // max keeps the gap total at zero for an empty adapter instead of going negative.
        val paddingBetweenItems = dotSpacing * max(0, itemCount - 1)
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2.0f

        // Position: Center the dots horizontally and place them near the bottom of the parent view.
        val indicatorPosY = parent.height - bottomMargin

        // 1. DRAW UNSELECTED DOTS (Inactive state)
        paint.color = colorInactive
        var dotStartX = indicatorStartX
        // Every dot is drawn inactive first; the active dot is then painted over one of them, so
        // this order matters.
        for (i in 0 until itemCount) {
            c.drawCircle(dotStartX, indicatorPosY.toFloat(), dotSize / 2, paint)
            dotStartX += dotSize + dotSpacing
        }

        // 2. DRAW SELECTED DOT (Active state)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // With no visible item, only the inactive dots are drawn.
        if (firstVisibleItem == RecyclerView.NO_POSITION) return

        // Assumes the first visible position has a laid-out view; otherwise !! throws.
        val activeDotChild = layoutManager.findViewByPosition(firstVisibleItem)!!

        // Scroll progress is computed but not applied to the dot position.
        val offsetX = -activeDotChild.left.toFloat()
        val width = activeDotChild.width.toFloat()
        val progress = (offsetX / width)
        interpolator.getInterpolation(progress)

        paint.color = colorActive
        // Position 2 lands at start + 2 × (dotSize + dotSpacing), on top of the third inactive
        // dot.
        c.drawCircle(
            indicatorStartX + (firstVisibleItem * (dotSize + dotSpacing)),
            indicatorPosY.toFloat(),
            dotSize / 2,
            paint
        )
    }
}
