/*
 * Moves a render node vertically by the given translation.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderTranslationYHelper {

    public static void applyTranslationY(RenderNode renderNode, float translationY) {
        renderNode.setTranslationY(translationY);
    }
}
