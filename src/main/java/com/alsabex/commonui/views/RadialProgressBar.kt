package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import com.alsabex.selfcare.R

/**
 * A class for drawing a circular/radial progress bar as an arc on top of the underlying Progress
 * Bar, which holds the progress value for this view.
 */
class RadialProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, 0) {
    private val strokeWidth: Float = resources.getDimension(R.dimen.inset_vertical)
    private val increment = resources.getDimension(R.dimen.increment_1)
    private val quarterPadding = resources.getDimension(R.dimen.mp_quarter)
    /**
     * 270 degrees is the top of the circle, because Android angles run clockwise from the 3
     * o'clock position.
     */
    private val startAngle = 270f
    private val paint: Paint = Paint()
    private var bounds: RectF? = null

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND

        val typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.RadialProgressBar)
        // Falls back to the library colour when indicatorColor isn't set.
        paint.color =
            typedArray.getColor(
                R.styleable.RadialProgressBar_indicatorColor,
                typedArray.resources.getColor(R.color.circlesSeconday_02)
            )
        typedArray.recycle()
        // clear the progress drawable as only the Paint defined here will be drawn
        progressDrawable = null
    }

    /**
     * Assumes a max of 100: progress 100 gives a full 360 degree ring.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Example: width 200, increment 40, stroke 8, quarterPadding 4 gives 200 / 40 * 8 - 4 = 36
        // px of inset on each side.
        val inset = this.width / increment * strokeWidth - quarterPadding
        // Bounds come from the background drawable, which must be set. They are computed only on
        // the first draw, so later size changes don't move the arc.
        if (bounds == null) {
            bounds = RectF(background.bounds)
            bounds?.inset(inset, inset)
        }

        // 3.6 degrees of arc per unit of progress
        canvas.drawArc(bounds!!, startAngle, progress * 3.6f, false, paint)
    }
}
