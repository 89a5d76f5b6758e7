/*
 * Finds cursor positions with the paint's text-run cursor over the whole text, treated as left to
 * right, asking for the valid position before or after an index.
 */
package text.segments

import android.graphics.Paint
import android.text.TextPaint

class TextPaintBoundaryIterator(val paint: TextPaint, val text: CharSequence) : IndexBoundaryFinder() {
    override fun nextIndexAt(i: Int): Int {
        return paint.getTextRunCursor(text, 0, text.length, false, i, Paint.CURSOR_BEFORE)
    }

    override fun previousIndexAt(i: Int): Int {
        return paint.getTextRunCursor(text, 0, text.length, false, i, Paint.CURSOR_AFTER)
    }
}
