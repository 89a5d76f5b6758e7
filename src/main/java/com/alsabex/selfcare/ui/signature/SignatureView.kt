/*
 * Collects finger strokes into one Path and draws it with an anti-aliased, round-joined stroke
 * paint. A down event starts a new subpath. Each move or up event appends the batched historical
 * points and then the current point as line segments. It invalidates only the area those segments
 * cover, padded by half the stroke width, and notifies the DrawListener. The public path lets an
 * owner reset it to clear the pad, and getBitmap exports the drawing scaled to 150 pixels high.
 */
package com.alsabex.selfcare.ui.signature

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alsabex.selfcare.R

@SuppressLint("ViewConstructor")
class SignatureView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Previous event position; each new segment and its dirty rectangle start here.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private val dirtyRect = RectF()
    /**
     * Placeholder until init replaces it with half of the signature_stroke dimension.
     */
    private var strokeHalfWidth: Float = 5f
    private var drawListener: DrawListener? = null

    val paint = Paint()
    val path = Path()

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        val strokeWidth = resources.getDimension(R.dimen.signature_stroke)

        // For example a 6 px stroke reaches 3 px on each side of the path, so invalidation pads by
        // 3.
        strokeHalfWidth = strokeWidth / 2
        paint.strokeWidth = strokeWidth
        paint.color = resources.getColor(R.color.signature_stroke_color)
        this.isDrawingCacheEnabled = true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    /**
     * Converts this view to a bitmap scaled to a height of 150 pixels.
     */
    fun getBitmap(): Bitmap {
        // Uses the drawing cache when present; otherwise it renders into a new ARGB_8888 bitmap of
        // the view's size, which needs the view laid out with non-zero width and height.
        val bmp1 = if (drawingCache != null)
                    drawingCache
                else {
                    val bitmap = Bitmap.createBitmap(
                            this.width,
                            this.height,
                            Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    layout(left, top, right, bottom)
                    draw(canvas)
                    bitmap
                }
        // Width keeps the aspect ratio: a 600 x 300 view gives 150 / 300 * 600 = 300, so the
        // result is 300 x 150.
        return Bitmap.createScaledBitmap(bmp1, (150.0 / bmp1.height * bmp1.width).toInt(), 150, true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // Any other action, such as a cancel, returns false and leaves the path unchanged.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(x, y)
                lastX = x
                lastY = y
                return true
            }

            // The dirty rectangle starts as the box between the previous point and the current
            // one.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {

                // Start tracking the dirty region.
                dirtyRect.left = Math.min(lastX, x)
                dirtyRect.right = Math.max(lastX, x)
                dirtyRect.top = Math.min(lastY, y)
                dirtyRect.bottom = Math.max(lastY, y)

                // When the hardware tracks events faster than they are delivered, the
                // event will contain a history of those skipped points.
                val historySize = event.historySize
                // Because left never exceeds right and top never exceeds bottom, a point can lie
                // outside on only one side per axis, so the else-if branches suffice.
                for (i in 0 until historySize) {
                    val historicalX = event.getHistoricalX(i)
                    val historicalY = event.getHistoricalY(i)
                    // Expand the dirty region to include the new point.
                    if (historicalX < dirtyRect.left) {
                        dirtyRect.left = historicalX
                    } else if (historicalX > dirtyRect.right) {
                        dirtyRect.right = historicalX
                    }

                    if (historicalY < dirtyRect.top) {
                        dirtyRect.top = historicalY
                    } else if (historicalY > dirtyRect.bottom) {
                        dirtyRect.bottom = historicalY
                    }
                    // Historical points are appended oldest first, before the current point, so
                    // the line follows the finger's real track rather than jumping between
                    // delivered events.
                    path.lineTo(historicalX, historicalY)
                }
                path.lineTo(x, y)

                // Pad the dirty region by half the stroke width so the
                // stroke edges are redrawn too
                invalidate(
                        (dirtyRect.left - strokeHalfWidth).toInt(),
                        (dirtyRect.top - strokeHalfWidth).toInt(),
                        (dirtyRect.right + strokeHalfWidth).toInt(),
                        (dirtyRect.bottom + strokeHalfWidth).toInt()
                )
                lastX = x
                lastY = y

                // Fires on every move and up event, not once per stroke.
                drawListener?.onSignatureDrawn()
                return true
            }
            else -> return false
        }
    }

    interface DrawListener {
        fun onSignatureDrawn()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setDrawListener(callback: DrawListener) {
        drawListener = callback
    }
}
