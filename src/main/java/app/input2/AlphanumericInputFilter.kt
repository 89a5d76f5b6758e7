package app.input2

import android.text.InputFilter
import android.text.Spanned

class AlphanumericInputFilter : InputFilter {

    // Rejects the input when any of its characters is not a letter, digit, dash or space.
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
            // Every character of source between start and end is tested.
            val invalid = (start until end).any { i ->
                val value = source[i]
                // isLetter and isDigit also accept non-ASCII letters and digits.
                !Character.isLetter(value) && !Character.isDigit(value)
                        && value != '-'
                        && value != ' '
            }
            ret = if (invalid) {
                ""
            } else {
                // Null keeps the input as typed; the empty string above drops the whole insertion.
                null
            }
        }
        return ret
    }
}
