package app.decor

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class RoundedIndicatorDecoration(
    private val selectedColor: Int,
    private val unselectedColor: Int,
    dotSize: Int = 4,                   // unselected circle diameter in dp
    dotSpacing: Int = 8,                // space between items in dp
    selectedWidthFactor: Float = 1.3f,  // multiplier for active width
    margin: Int = 8,                    // below the list margin in dp
    strokeWidth: Float = 2f              // canvas stroke width in dp
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val margin: Float
    private val dotSize_px: Float
    private val dotSpacing: Float
    private val selectedWidth: Float // pill width when active
    /**
     * Corner radius is 10 raw pixels and is not scaled by density.
     */
    private val cornerRadius = 10f   // pill rounding

    init {
        val density = Resources.getSystem().displayMetrics.density
        this.margin = margin * density
        this.dotSize_px = dotSize * density
        this.dotSpacing = dotSpacing * density
        // dotSize_px is already in pixels. With the defaults at density 2 this gives 8 × 1.3 =
        // 10.4 px.
        this.selectedWidth = dotSize_px * selectedWidthFactor
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = strokeWidth * density
        paint.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With the default 8 dp margin at density 2 this is 32 px below each item.
        outRect.bottom = (2 * margin).toInt()
    }

    /**
     * onDraw runs before the items are drawn, so the indicator sits beneath item views.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        val parentWidth = parent.width
        val extraPadding = max(0, itemCount - 1).toFloat() * dotSpacing
        // The row counts one pill plus (n - 1) dots. For 3 items at density 2 that is 16 + 10.4 +
        // 32 padding = 58.4 px, and 0 when the adapter is empty.
        val maxIndicatorSize = if (itemCount > 0) (dotSize_px * (itemCount - 1)) + selectedWidth else itemCount * dotSize_px
        val indicatorStartX = (parentWidth - (maxIndicatorSize + extraPadding)) / 2.0f
        val indicatorPosY = parent.height - margin

        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePos = layoutManager.findFirstVisibleItemPosition()
        // Unlike the dot-only decorations, nothing at all is drawn when no item is visible.
        if (activePos == RecyclerView.NO_POSITION) return

        var x = indicatorStartX
        // The pill is wider than a dot, so every dot after the active one shifts right by the
        // difference.
        for (i in 0 until itemCount) {
            if (i == activePos) {
                // pill (rounded rectangle)
                paint.color = selectedColor
                // The pill's height equals the dot diameter, centred on indicatorPosY.
                val rect = RectF(x, indicatorPosY - dotSize_px / 2, x + selectedWidth, indicatorPosY + dotSize_px / 2)
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
                x += selectedWidth + dotSpacing
            } else {
                // unselected circle
                paint.color = unselectedColor
                canvas.drawCircle(x + dotSize_px / 2, indicatorPosY, dotSize_px / 2, paint)
                x += dotSize_px + dotSpacing
            }
        }
    }
}
