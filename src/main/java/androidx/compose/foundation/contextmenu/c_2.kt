package androidx.compose.foundation.contextmenu

import android.net.Uri
import android.util.Log

object c_2 {

    /** [text] with its path encoding undone; null stays null. */
    @JvmStatic
    fun o(text: String?): String? = Uri.decode(text)

    /** [text] with its first letter in upper case. */
    @JvmStatic
    fun h(text: String): String = text.replaceFirstChar { it.titlecase() }

    /** A one-digit block, floor or unit number with a zero in front; other values as they are. */
    @JvmStatic
    fun v(number: String): String = if (number.length == 1) "0$number" else number

    /** True when [first] and [second] are equal, or both null. */
    @JvmStatic
    fun g(first: Any?, second: Any?): Boolean = first == second

    /** Orders [first] before [second] when it is smaller; null comes first. */
    @JvmStatic
    fun <T : Comparable<*>> n(first: T?, second: T?): Int = compareValues(first, second)

    /** [text] followed by the text of [value]. */
    @JvmStatic
    fun t(text: String, value: Any?): String = text + value

    /** Logs [message] at info level under the in-app messaging tag. */
    @JvmStatic
    fun x(message: String) {
        Log.i("FIAM.Headless", message)
    }
}
