/*
 * Extends SectionProgressView with a gray track, a gradient fill and a dot drawn at each inner
 * segment boundary. The gradient is rebuilt on every draw so that it spans exactly the filled
 * width, and the dots are painted after the superclass has drawn the track and fill.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import com.alsabex.commonui.views.SectionProgressView
import com.alsabex.selfcare.R
import colors.ContextColors

class SphereSectionProgressView(context: Context, attrs: AttributeSet?) :
    SectionProgressView(context, attrs, 0) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextColors.getContextColorCompat(context, R.color.circlesSeconday_01)
        strokeWidth = 1f
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        // The gradient runs from x = 0 to the end of the filled segments, and the colors past that
        // point are clamped.
        val progress = segmentToWidth(filledSegmentCount)
        fillPaint.shader =
            LinearGradient(
                0F, 0F, progress, height.toFloat(),
                ContextColors.getContextColorCompat(context, R.color.circlesPrimary),
                ContextColors.getContextColorCompat(context, R.color.circlesSeconday_04),
                Shader.TileMode.CLAMP
            )
        super.onDraw(canvas)

        // Dots go only at boundaries between segments. For example, 4 segments give dots at 3, 2
        // and 1, while 0 or 1 segments draw none.
        val segmentsToDraw = (segmentCount - 1)
        for (segmentNumber in segmentsToDraw downTo 1) {
            val xPos = segmentToWidth(segmentNumber)
            val yPos = height / 2f
            // A radius of half the height makes each dot as tall as the bar.
            val radius = height / 2f
            canvas.drawCircle(xPos, yPos, radius, dotPaint)
        }
    }

    init {
        val colorRes = R.color.gray_disabled
        // Replaces the inherited track color with the disabled gray.
        containerPaint.color = ContextColors.getContextColorCompat(context, colorRes)
    }
}
