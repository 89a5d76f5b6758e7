/*
 * Draws one line segment per adapter item over a RecyclerView, centred horizontally at a fixed
 * offset from the top. Each pass first paints every segment in the translucent inactive colour,
 * then overdraws the active page in white. While the user scrolls, that white length is split
 * between the current segment and the next one. Sizes given in dp are converted to pixels using
 * the system display density.
 */
package ui.pageindicator

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration(
    yOffset: Float = 24f,
    strokeWidth: Float = 2f,
    dotLength: Float = 32f,
    spacing: Float = 4f,
    private val showForSingleItem: Boolean = true
) :
    RecyclerView.ItemDecoration() {

    private val activeColor = Color.WHITE
    /**
     * ARGB colour: white with alpha 0x66.
     */
    private val inactiveColor = 0x66FFFFFF

    /**
     * Each dp value is multiplied by the system density, so 24dp at density 2 gives 48px.
     */
    private val yOffset: Float = yOffset * density

    private val dotLength = dotLength * density
    private val spacing = spacing * density

    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth * density
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val numFrames = parent.adapter?.itemCount ?: return
        if (!showForSingleItem && numFrames < 2) {
            return
        }

        // With dotLength 64 and spacing 8 (density 2), 3 items give 3*64 + 2*8 = 208px. The max
        // keeps the spacing term at zero when there are no items.
        val menuWidth = numFrames * dotLength + Math.max(0, numFrames - 1) * spacing
        val indicatorStartX = (parent.width - menuWidth) / 2f
        val indicatorPosY = yOffset

        // Inactive dots
        paint.color = inactiveColor
        var curX = indicatorStartX
        repeat((0 until numFrames).count()) {
            canvas.drawLine(curX, indicatorPosY, curX + dotLength, indicatorPosY, paint)
            curX += dotLength + spacing
        }

        // Active dots
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()

        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // Find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)

        val left = activeChild?.left ?: return
        val width = activeChild.width ?: return

        // -left/width is the fraction of the first visible page scrolled off to the left. For
        // example, left -150 with width 300 gives 0.5, which the accelerate-decelerate curve maps
        // to 0.5.
        val offsetScale = interpolator.getInterpolation(-1f * left / width)
        paint.color = activeColor
        val activeStartX = indicatorStartX + activePosition * (dotLength + spacing)
        if (offsetScale == 0f) {
            canvas.drawLine(
                activeStartX,
                indicatorPosY,
                activeStartX + dotLength,
                indicatorPosY,
                paint
            )
        } else {
            // The active segment shrinks from its left edge while the next segment grows from its
            // left edge by the same scaled length.
            canvas.drawLine(
                activeStartX + dotLength * offsetScale,
                indicatorPosY,
                activeStartX + dotLength,
                indicatorPosY,
                paint
            )
            // The last page has no following segment to fill.
            if (activePosition < numFrames - 1) {
                val offset = dotLength + spacing
                canvas.drawLine(
                    activeStartX + offset,
                    indicatorPosY,
                    activeStartX + offset + offsetScale * dotLength,
                    indicatorPosY,
                    paint
                )
            }
        }
    }

    companion object {
        private val density = Resources.getSystem().displayMetrics.density
    }
}
