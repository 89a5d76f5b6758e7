/*
 * a() unwraps the Bitmap held by an e0_2 and throws for any other p2_2. b() turns codes 0 to 4
 * back into Bitmap.Config, matching e0_2.b.
 */
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import android.os.Build

object h0_2 {
    @JvmStatic
    fun a(
        image: p2_2
    ): Bitmap =
        if (image is e0_2) image.a
        else throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")

    @JvmStatic
    fun b(config: Int): Bitmap.Config {
        return when {
            config == 0 -> Bitmap.Config.ARGB_8888
            config == 1 -> Bitmap.Config.ALPHA_8
            config == 2 -> Bitmap.Config.RGB_565
            // Codes 3 and 4 below API 26, and unknown codes, fall back to ARGB_8888.
            Build.VERSION.SDK_INT >= 26 && config == 3 -> Bitmap.Config.RGBA_F16
            Build.VERSION.SDK_INT >= 26 && config == 4 -> Bitmap.Config.HARDWARE
            else -> Bitmap.Config.ARGB_8888
        }
    }
}
