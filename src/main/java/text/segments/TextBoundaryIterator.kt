package text.segments

import java.text.BreakIterator
import java.util.Locale

/**
 * Word breaks of a text for the given locale. resetTo checks that an index lies within the text
 * (0 to its length) before breakIterator is asked about it.
 */
class TextBoundaryIterator(val text: CharSequence, locale: Locale) {

    val breakIterator: BreakIterator = BreakIterator.getWordInstance(locale)

    init {
        breakIterator.setText(text.toString())
    }

    fun resetTo(index: Int) {
        require(index in 0..text.length) {
            "Invalid offset: $index. Valid range is [0, ${text.length}]"
        }
    }
}
