package androidx.compose.ui.graphics

import kotlin.math.roundToInt
import kotlin.math.roundToLong

object j0_2 {

    /** [value] rounded to the nearest whole number. */
    @JvmStatic
    fun k(value: Float): Int = value.roundToInt()

    /** [value] rounded to the nearest whole number. */
    @JvmStatic
    fun l(value: Double): Long = value.roundToLong()
}
