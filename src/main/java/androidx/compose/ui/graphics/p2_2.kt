package androidx.compose.ui.graphics

/**
 * An image with a size and a pixel format; e0_2 is the one backed by an android Bitmap.
 */
interface p2_2 {
    /**
     * Prepares the pixels for drawing ahead of time.
     */
    fun a()

    /**
     * The pixel format as a code: 0 ARGB_8888, 1 ALPHA_8, 2 RGB_565, 3 RGBA_F16, 4 HARDWARE.
     */
    fun b(): Int

    val height: Int

    val width: Int
}
