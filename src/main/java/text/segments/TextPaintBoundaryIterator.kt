package text.segments

import android.text.TextPaint
import androidx.compose.ui.graphics.e
import androidx.compose.ui.graphics.f_2
import app.rendering.AbstractTreeWriter

/**
 * Both directions pass the paint, the full text and its length.
 */
class TextPaintBoundaryIterator(val paint: TextPaint, val text: CharSequence) : AbstractTreeWriter() {
    override fun nextIndexAt(i: Int): Int {
        return f_2.b(paint, text, text.length, i)
    }

    override fun previousIndexAt(i: Int): Int {
        return e.b(paint, text, text.length, i)
    }
}
