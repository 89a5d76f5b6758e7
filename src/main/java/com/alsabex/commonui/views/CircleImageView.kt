package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that shows its image cut to the largest circle that fits in the view.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val radius = minOf(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom) / 2f
        val cx = paddingLeft + (w - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (h - paddingTop - paddingBottom) / 2f
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
