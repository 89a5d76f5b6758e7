/*
 * Base for canvas overlays placed by fractions of the canvas width and height, with drawing left
 * to subclasses.
 */
package app.overlay

import android.graphics.Canvas

abstract class OverlayItem constructor(
  name: String,
  val xRatio: Double,
  val yRatio: Double,
) {
  /**
   * The shown subclasses multiply the ratios by the canvas size on each call, so placement follows
   * the canvas dimensions.
   */
  abstract fun draw(canvas: Canvas)
}
