/*
 * Supplies character boundaries from the platform BreakIterator, which works on a String copy of
 * the text made at construction.
 */
package text.segments

import java.text.BreakIterator

class CharacterBoundaryIterator(val text: CharSequence) : IndexBoundaryFinder() {
    val iterator: BreakIterator = BreakIterator.getCharacterInstance()

    init {
        iterator.setText(text.toString())
    }

    override fun nextIndexAt(i: Int): Int {
        return iterator.preceding(i)
    }

    override fun previousIndexAt(i: Int): Int {
        return iterator.following(i)
    }
}
