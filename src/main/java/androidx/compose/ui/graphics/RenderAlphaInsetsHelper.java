/*
 * Sets a render node's alpha, shifts it vertically, and sets tappable-element insets on a window
 * insets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderAlphaInsetsHelper {

    public static void applyAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }

    public static void applyVerticalOffset(RenderNode renderNode, int offset) {
        // Moves top and bottom by the same pixels, so height is unchanged; positive values move
        // down, and the boolean result is dropped.
        renderNode.offsetTopAndBottom(offset);
    }

    public static void applyTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
