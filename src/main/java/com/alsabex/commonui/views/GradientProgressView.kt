/*
 * Extends SectionProgressView by giving fillPaint a left-to-right gradient on each draw before
 * calling the parent's onDraw, then drawing a filled circular knob at the x that segmentToWidth
 * gives for filledSegmentCount. The colour of containerPaint comes from the first
 * GradientProgressView attribute, or from a colour resource when that attribute is absent.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.R

class GradientProgressView(context: Context, attrs: AttributeSet?) :
    SectionProgressView(context, attrs, 0) {
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ContextCompat.getColor(context, R.color.circlesPrimary)
        this.strokeWidth = 1f
        this.style = Paint.Style.FILL
    }

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.GradientProgressView)) {
            containerPaint.color = getColor(
                0,
                resources.getColor(R.color.circlesBG_05)
            )
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val lastFilledSegmentXPos = segmentToWidth(filledSegmentCount)
        // The gradient is rebuilt on every draw because its end x follows filledSegmentCount.
        // CLAMP repeats the end colour past that point, and the shader is assigned before
        // super.onDraw runs.
        fillPaint.shader = LinearGradient(
            0f,
            0f,
            lastFilledSegmentXPos,
            height.toFloat(),
            ContextCompat.getColor(context, R.color.circlesPrimary),
            ContextCompat.getColor(context, R.color.circlesSeconday_01),
            Shader.TileMode.CLAMP
        )
        super.onDraw(canvas)

        // Shift the knob inwards at both ends so it stays inside the view
        val xPos =
            (segmentToWidth(filledSegmentCount) + if (filledSegmentCount == 0) height.toFloat() / 2
            else if (filledSegmentCount == segmentCount) -height.toFloat() / 2 else 0f)
        val yPos = height.toFloat() / 2
        // The radius is 60% of half the height. For a 40 px view the radius is 12, and with no
        // filled segments the centre sits 20 px right of segmentToWidth(0).
        canvas.drawCircle(xPos, yPos, 0.6f * height / 2, knobPaint)
    }
}
