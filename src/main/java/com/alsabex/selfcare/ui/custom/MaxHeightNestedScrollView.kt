package com.alsabex.selfcare.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Scroll view that grows with its content up to android:maxHeight and scrolls beyond it. Without
 * a maxHeight it measures like a plain NestedScrollView.
 */
class MaxHeightNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private val maxHeight: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        maxHeight = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = if (maxHeight > 0) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
