package androidx.compose.foundation.text

import actions2.ActionHandler
import androidx.fragment.app.Fragment

object o_2 {

    /** The action handler of the activity that hosts [fragment]. */
    @JvmStatic
    fun H(fragment: Fragment): ActionHandler = fragment.requireActivity() as ActionHandler

    /**
     * Packs two floats into one long: [first] in the upper 32 bits, [second] in the lower 32.
     */
    @JvmStatic
    fun c(first: Float, second: Float): Long =
        (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
}
