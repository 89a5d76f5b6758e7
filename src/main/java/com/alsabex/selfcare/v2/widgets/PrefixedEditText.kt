/*
 * Edit text that paints a fixed prefix before the typed text. Setting a prefix measures its
 * character widths. The next measure pass adds their sum to the original left padding, and onDraw
 * paints the prefix in the space this frees, on the first line's baseline.
 */
package com.alsabex.selfcare.v2.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.alsabex.selfcare.R
import com.alsabex.selfcare.StyleableAttrs

class PrefixedEditText : AppCompatEditText {

    private val prefixPaint: TextPaint

    var prefix: String?

    private var charWidths: FloatArray? = null
    /**
     * A value of -1 means the next onMeasure must recompute the padding.
     */
    private var prefixStart: Int = -1
    /**
     * Captured on the first measure, so each new prefix width is added to the same base instead of
     * stacking on earlier shifts.
     */
    private var basePaddingLeft: Int = -1

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = R.attr.editTextStyle) : super(context, attributeSet, defStyleAttr) {

        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.prefixedEditText, defStyleAttr, 0)
        // Index 0 of the styleable array holds the prefix text.
        this.prefix = obtainStyledAttributes.getString(0)
        obtainStyledAttributes.recycle()
        // Copies the text paint so the prefix uses the same font and size, colored with the text
        // color at construction time.
        val textPaint = TextPaint(paint)
        textPaint.color = currentTextColor
        this.prefixPaint = textPaint
        updatePrefixWidths()
    }

    fun updatePrefixWidths() {
        val prefix = this.prefix
        charWidths = if (prefix == null || prefix.isEmpty()) null else {
            val widths = FloatArray(prefix.length)
            paint.getTextWidths(prefix, widths)
            widths
        }
        // Makes the next onMeasure reapply the padding for the new widths.
        this.prefixStart = -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.prefix?.let { canvas.drawText(it, this.prefixStart.toFloat(), getLineBounds(0, null).toFloat(), this.prefixPaint) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this.basePaddingLeft == -1) {
            this.basePaddingLeft = paddingLeft
        }
        // The prefix is drawn at the original left padding; the text is shifted right by the prefix width.
        if (this.prefixStart == -1) {
            val widths = this.charWidths
            var prefixWidth = 0
            if (widths != null) {
                prefixWidth = 0
                for (width in widths) {
                    // Each width is truncated before summing, so widths 7.6 and 7.6 give 14, not
                    // 15.
                    prefixWidth += width.toInt()
                }
            }
            this.prefixStart = this.basePaddingLeft
            setPadding(this.prefixStart + prefixWidth, paddingTop, paddingRight, paddingBottom)
        }
    }

    @JvmName("assignPrefix")
    fun setPrefix(prefix: String?) {
        this.prefix = prefix
        updatePrefixWidths()
        // requestLayout causes onMeasure to re-pad the text, and invalidate repaints the prefix.
        requestLayout()
        invalidate()
    }
}
