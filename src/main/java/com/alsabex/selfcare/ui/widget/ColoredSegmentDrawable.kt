/*
 * Draws two filled lower half-ovals, first in circlesSeconday_01 and then, 16 px shorter, in
 * circlesSeconday_03, which leaves a band of the first colour along the curved bottom edge.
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

class ColoredSegmentDrawable(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

	val paint = Paint()
	val bounds: RectF
	
	init {
		paint.setColor(ContextCompat.getColor(context, R.color.circlesSeconday_03))
		paint.setStyle(Paint.Style.FILL)
		paint.setStrokeWidth(50f)
		paint.setAntiAlias(true)

		bounds = RectF()
	}
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// The oval spans x -w..2w and y -3w..measuredHeight. A sweep from 0 to 180 degrees runs
		// clockwise from the right side through the bottom, so the fill is the lower half, with
		// its lowest point on the view's bottom edge.
		bounds.set(-1f * measuredWidth.toFloat(), -3f * measuredWidth.toFloat(), 2f * measuredWidth.toFloat(), measuredHeight.toFloat())
		paint.setColor(ContextCompat.getColor(getContext(), R.color.circlesSeconday_01))
		canvas.drawArc(bounds, 0f, 180f, false, paint)
		
		bounds.set(-1f * measuredWidth.toFloat(), -3f * measuredWidth.toFloat(), 2f * measuredWidth.toFloat(), measuredHeight.toFloat() - 16)
		paint.setColor(ContextCompat.getColor(getContext(), R.color.circlesSeconday_03))
		canvas.drawArc(bounds, 0f, 180f, false, paint)
	}
}
