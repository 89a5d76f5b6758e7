/*
 * Draws a fixed string as dark grey, antialiased 32-pixel text at a point given as fractions of
 * the canvas width and height.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class TextOverlay(xRatio: Double, yRatio: Double, name: String, private val value: String) :
  OverlayItem(name = name, xRatio = xRatio, yRatio = yRatio) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.rgb(0x3D, 0x3D, 0x3D)
    textSize = 32F
  }

  override fun draw(canvas: Canvas) {
    // y is the text baseline, not its top, so on an 800x600 canvas ratios 0.5 and 0.25 start the
    // baseline at (400, 150).
    canvas.drawText(
      value,
      (canvas.width * xRatio).toFloat(),
      (canvas.height * yRatio).toFloat(),
      paint)
  }
}
