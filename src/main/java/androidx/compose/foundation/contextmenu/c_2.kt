package androidx.compose.foundation.contextmenu

import android.util.Log

object c_2 {

    /** [text] with its first letter in upper case. */
    @JvmStatic
    fun h(text: String): String = text.replaceFirstChar { it.titlecase() }

    /** A one-digit block, floor or unit number with a zero in front; other values as they are. */
    @JvmStatic
    fun padToTwoDigits(number: String): String = if (number.length == 1) "0$number" else number

    /** Logs [message] at info level under the in-app messaging tag. */
    @JvmStatic
    fun x(message: String) {
        Log.i("FIAM.Headless", message)
    }
}
