package androidx.compose.foundation.text

import logging.Logger

object h0_2 {

    /** Writes the two values of a card or payment result to the debug log. */
    @JvmStatic
    fun m(first: String?, second: String?) {
        Logger.d("%s %s", first, second)
    }
}
