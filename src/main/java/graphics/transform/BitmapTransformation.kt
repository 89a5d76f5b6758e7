/*
 * A cache key plus a method mapping an input bitmap to a result.
 */
package graphics.transform

import android.graphics.Bitmap

interface BitmapTransformation {
    val cacheKey: String
    fun transform(input: Bitmap): Bitmap
}
