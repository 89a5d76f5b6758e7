/*
 * Draws one filled, anti-aliased circle in circlesPrimary that is much larger than the view, so
 * only its top arc shows.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.alsabex.selfcare.R
import androidx.core.content.ContextCompat

class BottomCurveDrawable(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
	
	val paint = Paint()
	val bounds: RectF

	init {
		paint.setColor(ContextCompat.getColor(context, R.color.circlesPrimary))
		paint.setStyle(Paint.Style.FILL)
		paint.setAntiAlias(true)

		bounds = RectF()
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		
		// For width w = 100 the oval spans x -100..200 and y 0..300, so it touches the top at the
		// centre and meets each side about 9 px down.
		bounds.set((measuredWidth * -1).toFloat(), 0f, (measuredWidth * 2).toFloat(), (measuredWidth * 3).toFloat())
		
		canvas.drawOval(bounds, paint)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// The height is set equal to the measured width, so the view is always square whatever the
		// parent asks for.
		setMeasuredDimension(measuredWidth, measuredWidth)
	}
}
