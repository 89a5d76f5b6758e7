package graphics

import androidx.core.graphics.ColorUtils

/**
 * Colour helpers for the usage graphs.
 */
object ClickTagHolder {

    /** The same colour with its alpha replaced by [alpha] (0 to 255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
