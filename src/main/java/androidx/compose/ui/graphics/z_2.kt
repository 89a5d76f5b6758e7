package androidx.compose.ui.graphics

import android.os.Build
import androidx.annotation.RequiresApi

object z_2 {

    /**
     * The android.graphics.BlendMode of a blend mode code, codes in the order Clear, Src, Dst,
     * SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate,
     * Screen, Overlay, Darken, Lighten, ColorDodge, ColorBurn, Hardlight, Softlight, Difference,
     * Exclusion, Multiply, Hue, Saturation, Color, Luminosity. Unknown codes give SRC_OVER.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun a(mode: Int): android.graphics.BlendMode = when (mode) {
        0 -> android.graphics.BlendMode.CLEAR
        1 -> android.graphics.BlendMode.SRC
        2 -> android.graphics.BlendMode.DST
        3 -> android.graphics.BlendMode.SRC_OVER
        4 -> android.graphics.BlendMode.DST_OVER
        5 -> android.graphics.BlendMode.SRC_IN
        6 -> android.graphics.BlendMode.DST_IN
        7 -> android.graphics.BlendMode.SRC_OUT
        8 -> android.graphics.BlendMode.DST_OUT
        9 -> android.graphics.BlendMode.SRC_ATOP
        10 -> android.graphics.BlendMode.DST_ATOP
        11 -> android.graphics.BlendMode.XOR
        12 -> android.graphics.BlendMode.PLUS
        13 -> android.graphics.BlendMode.MODULATE
        14 -> android.graphics.BlendMode.SCREEN
        15 -> android.graphics.BlendMode.OVERLAY
        16 -> android.graphics.BlendMode.DARKEN
        17 -> android.graphics.BlendMode.LIGHTEN
        18 -> android.graphics.BlendMode.COLOR_DODGE
        19 -> android.graphics.BlendMode.COLOR_BURN
        20 -> android.graphics.BlendMode.HARD_LIGHT
        21 -> android.graphics.BlendMode.SOFT_LIGHT
        22 -> android.graphics.BlendMode.DIFFERENCE
        23 -> android.graphics.BlendMode.EXCLUSION
        24 -> android.graphics.BlendMode.MULTIPLY
        25 -> android.graphics.BlendMode.HUE
        26 -> android.graphics.BlendMode.SATURATION
        27 -> android.graphics.BlendMode.COLOR
        28 -> android.graphics.BlendMode.LUMINOSITY
        else -> android.graphics.BlendMode.SRC_OVER
    }
}
