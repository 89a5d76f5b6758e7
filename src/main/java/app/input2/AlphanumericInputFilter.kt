package app.input2

import android.text.InputFilter
import android.text.Spanned

class AlphanumericInputFilter : InputFilter {

    // Rejects the input when its last character is not a letter, digit, dash or space.
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var ret: CharSequence? = null
        if (source.isNotEmpty()) {
            // Only the final character of source is tested; earlier characters in a
            // multi-character insert pass unchecked.
            val value = source[end - 1]
            // isLetter and isDigit also accept non-ASCII letters and digits.
            ret = if ((!Character.isLetter(value) && !Character.isDigit(value)
                        && value != '-'
                        && value != ' ')
            ) {
                ""
            } else {
                // Null keeps the input as typed; the empty string above drops the whole insertion.
                null
            }
        }
        return ret
    }
}
