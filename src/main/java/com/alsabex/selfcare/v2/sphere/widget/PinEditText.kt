/*
 * Draws a fixed row of four square slots over an edit text, where each slot is a circle, filled
 * once a character exists at its index and outlined otherwise. The constructor derives slot size
 * and spacing from dimensions, and onMeasure sizes the view to fit them unless it is given an
 * exact size. onDraw places each slot from padding and scroll. Each change that adds characters
 * restarts a 150 ms animator running from 0.5 to 1.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatEditText
import com.alsabex.selfcare.R
import app.sphere.widgets.ActionModeCallback
import app.sphere.widgets.PinAnimationListener

class PinEditText : AppCompatEditText {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val highlightPaint: TextPaint

    val itemCount: Int
    private val itemSpacing: Int
    private val itemWidth: Int
    private val itemHeight: Int
    private var animator: ValueAnimator? = null

    private val boxRect = RectF()
    private val center = PointF()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)

    constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle) {
        itemCount = 4
        highlightPaint = TextPaint()
        val res = resources

        // Copying paint after setting its color gives the highlight paint the current text color
        // along with the base paint's other settings.
        paint.color = currentTextColor
        highlightPaint.set(paint)

        // Both sides come from the same dimension, so every slot is square.
        itemHeight = res.getDimensionPixelSize(R.dimen.pv_pin_view_item_size)
        itemWidth = res.getDimensionPixelSize(R.dimen.pv_pin_view_item_size)

        itemSpacing = res.getDimensionPixelSize(R.dimen.pv_pin_view_item_spacing)

        animator = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener(PinAnimationListener(this@PinEditText))
        }

        // The caret is hidden and long press is disabled. onDraw never calls the base drawing, so
        // the circles are all that shows of the text.
        isCursorVisible = false

        setCustomSelectionActionModeCallback(ActionModeCallback())
        setLongClickable(false)
    }

    /**
     * Returning false turns off the framework's spelling suggestions for this field.
     */
    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        for (i in 0 until itemCount) {
            val scrollX = scrollX

            // Example: with padding 0, item width 48 and spacing 8, slot 2 gets a left edge of 0 +
            // 56 * 2 + 2 = 114 and a right edge of 114 + 48 - 4 = 158.
            val startX = scrollX + paddingStart + (itemWidth + itemSpacing) * i + 2f
            var left = startX
            // With no spacing, each slot shifts left by 4 px per index so neighbours touch: at
            // width 48, slot 0 spans 2 to 46 and slot 1 spans 46 to 90.
            if (itemSpacing == 0 && i > 0) {
                left -= 4f * i
            }

            val right = left + itemWidth - 4f
            val top = scrollY + paddingTop + 2f
            val bottom = top + itemHeight - 4f

            boxRect.set(left, top, right, bottom)
            // The rect only locates the slot's center; the circle's radius comes from textSize,
            // not from the slot size.
            center.set(boxRect.left + Math.abs(boxRect.width()) / 2, boxRect.top + Math.abs(boxRect.height()) / 2)

            canvas.save()
            canvas.restore()

            val text = this.text!!
            // Slots at or beyond the text length stay outlined. Text longer than itemCount still
            // draws only itemCount slots.
            val hasText = text.length > i

            // With empty text, no index equals length - 1, so no slot uses the highlight paint.
            val paint = paint
            // Set color for latest typed character
            (if (text.length - 1 == i) {
                highlightPaint.color = paint.color
                highlightPaint
            } else {
                paint
            }).apply {
                // Style and stroke width are written onto whichever paint object is chosen on each
                // pass, so they carry over between slots and frames.
                style = if (hasText) Paint.Style.FILL else Paint.Style.STROKE
                strokeWidth = 4f
                canvas.drawCircle(center.x, center.y, textSize / 2f, this)
            }
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST and UNSPECIFIED both take the content width, even past an AT_MOST limit. With
        // padding 0, width 48 and spacing 8, that is 4 * 48 + 3 * 8 = 216. With spacing 0 it is
        // 192 - 12 = 180, matching the 4 px overlap in onDraw.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = paddingStart + itemWidth * itemCount + itemSpacing * (itemCount - 1) + paddingEnd
            if (itemSpacing == 0) {
                width -= 4 * (itemCount - 1)
            }
        }

        // The content height is one slot plus the vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = paddingTop + itemHeight + paddingBottom
        }

        setMeasuredDimension(width, height)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Only growing text restarts the animator. end() first jumps a running animation to its
        // end, so start() always begins again from 0.5.
        val added = lengthAfter - lengthBefore > 0
        if (added && animator != null) {
            animator?.apply {
                end()
                start()
            }
        }
    }

    /**
     * Keeps the highlight paint's typeface in step with any typeface change made after
     * construction.
     */
    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        // Called from the super constructor before the highlight paint exists
        highlightPaint?.set(paint)
    }
}
