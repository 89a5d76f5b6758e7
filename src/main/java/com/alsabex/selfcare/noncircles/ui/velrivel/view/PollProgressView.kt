/*
 * Draws a segmented poll bar with a gradient fill and a round marker at the end of the filled
 * part. Each draw rebuilds the fill shader from filledSegmentCount, runs the base drawing, then
 * paints the marker, while the container colour is set once at construction.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import com.alsabex.commonui.views.SectionProgressView
import com.alsabex.selfcare.R
import androidx.core.content.ContextCompat

class PollProgressView(context: Context, attrs: AttributeSet?) : SectionProgressView(context, attrs, 0) {

    private val indicatorPaint : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ered_default)
        strokeWidth = 1f
        style = Paint.Style.FILL
    }

    init {
        containerPaint.color = ContextCompat.getColor(context, R.color.grey_bar_bg)
    }

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on every draw so the gradient spans exactly the filled width; past that width
        // CLAMP keeps the end colour.
        fillPaint.shader = LinearGradient(0f,0f, segmentToWidth(filledSegmentCount),height.toFloat()
                , ContextCompat.getColor(context, R.color.ered_default)
                , ContextCompat.getColor(context, R.color.dataFUPGradient), Shader.TileMode.CLAMP)
        // The marker is painted after the base drawing so it sits on top; its diameter is 60% of
        // the height, e.g. radius 6 for a 20px bar.
        super.onDraw(canvas)
        // Shift the indicator inwards at the start and end so it stays inside the bar
        canvas?.drawCircle(segmentToWidth(filledSegmentCount) + if (filledSegmentCount == 0) height/2f else if (filledSegmentCount == segmentCount) -height/2f else 0f, height/2f,
                              (height * 0.6f)/2,indicatorPaint)
    }
}
