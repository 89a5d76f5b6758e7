/*
 * Sets a Paint's blend mode from an int code converted by z_2.a, on API 29+.
 */
package androidx.compose.ui.graphics

import android.graphics.Paint
import android.os.Build
import androidx.annotation.RequiresApi

object f3_2 {

    @RequiresApi(Build.VERSION_CODES.Q)
    fun a(paint: Paint, blendMode: Int) {
        paint.blendMode = z_2.a(blendMode)
    }
}
