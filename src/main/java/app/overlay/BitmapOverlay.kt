/*
 * Draws one fixed bitmap onto a canvas at a point given as fractions of the canvas size, with a
 * horizontal fraction shared by every instance.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

class BitmapOverlay(name: String, yRatio: Double, private val mImageBitmap: Bitmap) :
  OverlayItem(name = name, xRatio = 0.1015524194, yRatio = yRatio) {

  private val paint = Paint().apply {
    // Draw the bitmap as is, without antialiasing or filtering
    isAntiAlias = false
    isFilterBitmap = false
  }

  override fun draw(canvas: Canvas) {
    // The ratios place the bitmap's top-left corner, so on a 1000x2000 canvas with yRatio 0.25 it
    // lands at about (101.55, 500).
    canvas.drawBitmap(
      mImageBitmap,
      (canvas.width * xRatio).toFloat(),
      (canvas.height * yRatio).toFloat(),
      paint)
  }

}
