/*
 * Finds a cursor position before an offset in a text run and sets a render node's spot shadow
 * colour.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.text.TextPaint;

public final class TextRunRenderHelper {

    public static int findTextRunCursorWithFlag(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Final 2 is Paint.CURSOR_BEFORE, the counterpart to
        // TextCursorRenderHelper.findTextRunCursor, returning the previous valid cursor before
        // offset.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }

    public static void applySpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }
}
