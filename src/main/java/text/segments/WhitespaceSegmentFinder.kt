/*
 * Finds segment starts and ends while skipping whitespace. Each query steps the shared iterator's
 * BreakIterator one break at a time, calling resetTo with the current offset before every step. A
 * start is a break whose next character is not whitespace, and an end is a break whose previous
 * character is not whitespace. Every query returns -1 when the BreakIterator runs out.
 */
package text.segments

class WhitespaceSegmentFinder(val text: CharSequence, val iterator: TextBoundaryIterator) : BoundaryFinder {
    override fun nextStartBoundary(i: Int): Int {
        var prev = i
        while (true) {
            iterator.resetTo(prev)
            val boundary = iterator.breakIterator.following(prev)
            if (boundary == -1) {
                return -1
            }
            // A break at the end of the text has no character after it, so it cannot start a
            // segment and the search ends.
            if (boundary == text.length) {
                return -1
            }
            if (!text[boundary].isWhitespace()) {
                return boundary
            }
            prev = boundary
        }
    }

    override fun previousStartBoundary(i: Int): Int {
        var follow = i

        while (true) {
            iterator.resetTo(follow)
            val boundary = iterator.breakIterator.preceding(follow)
            if (boundary == -1) {
                return -1
            }
            follow = boundary
            // A break followed by whitespace is passed over, and the search goes on backward from
            // it.
            if (!text[follow].isWhitespace()) {
                return follow
            }
        }
    }

    override fun nextEndBoundary(i: Int): Int {
        var prev = i

        while (true) {
            iterator.resetTo(prev)
            val follow = iterator.breakIterator.following(prev)
            if (follow == -1) {
                return -1
            }
            prev = follow
            // A break that comes right after whitespace is not an end, so the loop keeps going
            // forward from it.
            if (!text[prev - 1].isWhitespace()) {
                return prev
            }
        }
    }

    override fun previousEndBoundary(i: Int): Int {
        var prev = i
        while (true) {
            iterator.resetTo(prev)
            val preceding = iterator.breakIterator.preceding(prev)
            if (preceding == -1) {
                return -1
            }
            // Offset 0 has no character before it, so it can never be an end.
            if (preceding == 0) {
                return -1
            }
            if (!text[preceding - 1].isWhitespace()) {
                return preceding
            }
            prev = preceding
        }
    }
}
