package inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps an amount field to digits with at most one decimal point and two decimal places; for
 * example "10.5" and "10.50" are accepted, while typing a third decimal or a second point is not.
 */
class AmountInputFilter : InputFilter {

    private val amountPattern = Regex("\\d*(\\.\\d{0,2})?")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The text the field would hold after this edit.
        val result = StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString()
        // Null keeps the edit as typed; the empty string drops the whole insertion.
        return if (amountPattern.matches(result)) null else ""
    }
}
