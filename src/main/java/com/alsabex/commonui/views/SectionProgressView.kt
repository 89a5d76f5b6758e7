/*
 * Draws a horizontal track split into segmentCount equal parts and fills the first
 * filledSegmentCount of them, optionally with pill-shaped ends. segmentToWidth converts a segment
 * index to an x position from the view's current width, so its result only means something after
 * layout; runOnMeasureComplete and animateToSegment therefore defer their work with post.
 * animateToSegment animates from the currently filled width to the target width, storing each
 * frame in animatedWidth and invalidating. onDraw uses animatedWidth while that animator runs and
 * the width of filledSegmentCount otherwise. filledSegmentCount changes only when an animation
 * ends.
 */
package com.alsabex.commonui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.addListener
import com.alsabex.selfcare.R

/**
 * A view that draws progress as a number of filled segments out of a total segment count.
 */
open class SectionProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    /**
     * Defaults to 5 from attributes; with 0, any segment of 0 or more maps to the full width.
     */
    var segmentCount: Int = 0
    var filledSegmentCount: Int = 0
    var roundedEdge: Boolean = false

    internal var animatedWidth = 0f
    private var animator: ValueAnimator? = null
    var bgRectF = RectF()
    var fillRectF = RectF()

    var fillPaint: Paint
    var containerPaint: Paint

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.SectionProgressView
        ).also { attrs ->
            segmentCount = attrs.getInt(R.styleable.SectionProgressView_segmentCount, 5)
            filledSegmentCount = attrs.getInt(R.styleable.SectionProgressView_filledSegmentCount, 0)
            roundedEdge = attrs.getBoolean(R.styleable.SectionProgressView_roundedEdge, false)
            val fillColor = attrs.getColor(
                R.styleable.SectionProgressView_colorFill,
                Color.parseColor("#0099FF")
            )
            val containerColor = attrs.getColor(
                R.styleable.SectionProgressView_colorContainer,
                Color.parseColor("#DFEBF5")
            )
            fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = fillColor
            }
            containerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = containerColor
            }

            attrs.recycle()
        }
    }

    /**
     * Segments at or past the count clamp to the full width; for example width 200, count 5 and
     * segment 2 give 80.
     */
    fun segmentToWidth(segment: Int) = if (segment >= segmentCount) {
        width.toFloat()
    } else {
        width.toFloat() / segmentCount * segment
    }

    /**
     * Hands [block] the x position where [segment] ends, once layout has given the view its width.
     */
    fun runOnMeasureComplete(segment: Int, block: (Float) -> Unit) {
        post { block(segmentToWidth(segment)) }
    }

    fun animateToSegment(filledSegments: Int) {
        postSegmentUpdate(filledSegments)
    }

    private fun postSegmentUpdate(segment: Int) {
        post {
            // end() fires onEnd synchronously, committing the previous target to
            // filledSegmentCount before the new start width is read.
            animator?.let {
                if (it.isRunning) it.end()
            }
            animator =
                ValueAnimator.ofFloat(segmentToWidth(filledSegmentCount), segmentToWidth(segment))
                    .apply {
                        duration = 400L
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener {
                            (it.animatedValue as Float).let { newValue: Float ->
                                animatedWidth = newValue
                                invalidate()
                            }
                        }
                        addListener(
                            onEnd = {
                                filledSegmentCount = segment
                            }
                        )
                        start()
                    }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A corner radius of half the height turns both ends into semicircles.
        val edgeOffset = if (roundedEdge) height / 2f else 0f

        bgRectF.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bgRectF, edgeOffset, edgeOffset, containerPaint)

        // This local width shadows the view's own width for the rest of onDraw.
        val width = if (animator?.isRunning == true) animatedWidth else segmentToWidth(
            filledSegmentCount
        )

        // With nothing filled and rounded edges, a circle whose diameter is the height marks the
        // start of the track.
        if (width == 0f && roundedEdge) {
            canvas.drawCircle(edgeOffset, edgeOffset, edgeOffset, fillPaint)
        } else {
            // Unless the bar is rounded and fully filled, the fill extends one radius past the
            // segment boundary so its rounded cap sits beyond it; for example height 10 and width
            // 40 give a right edge of 45.
            val edge = if (!roundedEdge || filledSegmentCount != segmentCount) {
                edgeOffset + width
            } else {
                width
            }
            fillRectF.set(0f, 0f, edge, height.toFloat())
            canvas.drawRoundRect(fillRectF, edgeOffset, edgeOffset, fillPaint)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
