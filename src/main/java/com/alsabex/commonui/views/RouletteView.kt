package com.alsabex.commonui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A wheel of equal pie slices, one per [PieItem], with each title written in its slice. stopPie
 * spins the wheel so that the chosen slice comes to rest under the pointer at the top, then calls
 * the rotate listener.
 */
class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    class PieItem(val title: String?)

    private val items = ArrayList<PieItem>()
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val bounds = RectF()
    private val sliceColors = intArrayOf(
        Color.parseColor("#4A2ECC"), Color.parseColor("#EE3E72"),
        Color.parseColor("#17B0A7"), Color.parseColor("#F5A623")
    )
    private var rotationAngle = 0f
    private var pieRotateListener: (() -> Unit)? = null

    /** The slice the wheel lands on when stopped. */
    var predeterminedNumber: Int = -1
        private set

    fun setData(data: List<PieItem>) {
        items.clear()
        items.addAll(data)
        invalidate()
    }

    fun setPredeterminedNumber(index: Int) {
        predeterminedNumber = index
    }

    fun setPieRotateListener(listener: () -> Unit) {
        pieRotateListener = listener
    }

    /**
     * Spins the wheel a few full turns after [startDelay] milliseconds and stops with slice [index]
     * centred at the top.
     */
    fun stopPie(index: Int, startDelay: Int) {
        if (items.isEmpty() || index !in items.indices) return
        val sweep = 360f / items.size
        // Slices are drawn clockwise from the top, so slice i's centre sits at i * sweep + sweep / 2.
        val landing = 360f - (index * sweep + sweep / 2)
        val start = rotationAngle % 360f
        val end = FULL_TURNS * 360f + landing
        ValueAnimator.ofFloat(start, end).apply {
            duration = SPIN_DURATION
            this.startDelay = startDelay.toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                rotationAngle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    pieRotateListener?.invoke()
                }
            })
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        val radius = size / 2f
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        val sweep = 360f / items.size
        canvas.save()
        canvas.rotate(rotationAngle, cx, cy)
        items.forEachIndexed { i, item ->
            // -90 puts the first slice's start at the top.
            val startAngle = -90f + i * sweep
            slicePaint.color = sliceColors[i % sliceColors.size]
            canvas.drawArc(bounds, startAngle, sweep, true, slicePaint)
            val title = item.title ?: return@forEachIndexed
            val mid = Math.toRadians((startAngle + sweep / 2).toDouble())
            val tx = cx + (radius * 0.62f * Math.cos(mid)).toFloat()
            val ty = cy + (radius * 0.62f * Math.sin(mid)).toFloat()
            canvas.save()
            canvas.rotate(startAngle + sweep / 2 + 90f, tx, ty)
            canvas.drawText(title, tx, ty, textPaint)
            canvas.restore()
        }
        canvas.restore()
    }

    private companion object {
        const val FULL_TURNS = 5
        const val SPIN_DURATION = 4000L
    }
}
