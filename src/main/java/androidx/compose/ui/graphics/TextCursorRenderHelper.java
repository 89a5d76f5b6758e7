/*
 * Finds a cursor position in a text run and sets a render node's camera distance.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.text.TextPaint;

public final class TextCursorRenderHelper {

    public static int findTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Context spans 0 to contextEnd, left to right; the final 0 is Paint.CURSOR_AFTER, so the
        // next valid cursor after offset is returned.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }

    public static void applyCameraDistance(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }
}
