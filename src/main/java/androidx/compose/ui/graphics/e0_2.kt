/*
 * Wraps an Android Bitmap as a p2_2 and maps its config to codes 0 to 4. RGBA_F16 and HARDWARE
 * count only on API 26+, and other configs give 0.
 */
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import android.os.Build

class e0_2(@JvmField val a: Bitmap) : p2_2 {
	override fun a() = a.prepareToDraw()

	override fun b(): Int = a.run {
		when {
			config === Bitmap.Config.ALPHA_8 -> 1
			config === Bitmap.Config.RGB_565 -> 2
			Build.VERSION.SDK_INT >= 26 && config === Bitmap.Config.RGBA_F16 -> 3
			Build.VERSION.SDK_INT >= 26 && config === Bitmap.Config.HARDWARE -> 4
			else -> 0
		}
	}
	override val height get() = a.height
	override val width get() = a.width
}
