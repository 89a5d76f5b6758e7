/*
 * Draws a circular progress ring: a stroked arc starts at the top and sweeps clockwise by the
 * progress angle, painted with a top-to-bottom two-colour gradient, followed by an optional solid
 * track over the rest of the circle. Styled attributes fix the stroke, colours and starting
 * percentage at construction. onLayout then fits the arc bounds and stretches the gradient to the
 * view, and setProgress turns a 0–1 fraction into degrees and redraws.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils
import androidx.core.content.ContextCompat

class DailyPackProgressView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?)
    : View(context, attributeSet) {

    /**
     * Sweep angle in degrees, not a fraction: setProgress(0.25f) stores 90.
     */
    private var progress: Float = 0f
    private val arcBounds = RectF()
    private val gradientMatrix = Matrix()
    private val progressPaint: Paint
    private val trackPaint: Paint
    private val gradient: LinearGradient
    private val strokeWidth: Float
    /**
     * Transparent, the default, means onDraw skips the track.
     */
    private val trackColor: Int

    init {
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.DailyPackProgressView)
        strokeWidth = attributes.getDimension(R.styleable.DailyPackProgressView_dppStrokeWidth,
                ViewUtils.dpToPx(context, 4f).toFloat())
        val gradientStartColor = attributes.getColor(R.styleable.DailyPackProgressView_dppGradientStart,
                ContextCompat.getColor(context, android.R.color.white))
        val gradientEndColor = attributes.getColor(R.styleable.DailyPackProgressView_dppGradientEnd,
                ContextCompat.getColor(context, android.R.color.black))
        // dppProgress is an integer percent, so 50 becomes 0.5 and then 180 degrees.
        setProgress(attributes.getInt(R.styleable.DailyPackProgressView_dppProgress, 0).toFloat() / 100)
        trackColor = attributes.getColor(R.styleable.DailyPackProgressView_dppEmptyColor, Color.TRANSPARENT)
        attributes.recycle()

        // With CLAMP over y 0 to 2, the start colour sits at the top and the end colour at the
        // bottom once onLayout scales it.
        gradient = LinearGradient(0f, 0f, 0f, 2f, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DailyPackProgressView.strokeWidth
            shader = gradient
        }

        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DailyPackProgressView.strokeWidth
            color = trackColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        // -90 places the start at twelve o'clock.
        canvas.drawArc(arcBounds, -90f, progress, false, progressPaint)
        if (trackColor != Color.TRANSPARENT) {
            // The track starts where progress ends and covers the rest: at 270 degrees of progress
            // it starts at 180 and sweeps 90.
            canvas.drawArc(arcBounds, -90f + progress, 360f - progress, false, trackPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The stroke is centred on the arc, so insetting by half its width keeps it inside the
        // padded area: a 4 px stroke insets 2 px.
        val delta = strokeWidth / 2
        arcBounds.set(paddingLeft + delta, paddingTop + delta, right - left - delta - paddingRight, bottom - top - delta - paddingBottom)
        gradientMatrix.apply {
            // The gradient is defined over a height of 2, so it is stretched to the view's height
            setScale(1f, (bottom - top) / 2f)
            gradient.setLocalMatrix(this)
        }
    }

    fun setProgress(percentage: Float) {
        progress = 360 * percentage
        invalidate()
    }

    fun getProgress(): Float = progress
}
