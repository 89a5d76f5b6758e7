/*
 * Crops a bitmap to a circle centered on a square output whose side is the shorter input side.
 */
package graphics.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class CircleCropTransformation : BitmapTransformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    /**
     * Every instance is equal, matching the one constant cache key.
     */
    override fun equals(other: Any?) = other is CircleCropTransformation
    override fun hashCode() = CircleCropTransformation::class.java.hashCode()

    override fun transform(bitmap: Bitmap): Bitmap {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val minSize = minOf(bitmap.width, bitmap.height)
        val r = minSize / 2f
        val output =
            Bitmap.createBitmap(minSize, minSize, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)
        // SRC_IN keeps bitmap pixels only where the circle was painted.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Centers the source: a 200x100 input gives r=50 and draws at (-50, 0), trimming 50 px per
        // side.
        canvas.drawBitmap(bitmap, r - bitmap.width / 2f, r - bitmap.height / 2f, paint)

        return output
    }
}
