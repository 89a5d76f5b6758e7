/*
 * Turns on overlapping rendering, shifts a render node sideways, and sets stable insets on a
 * window insets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeWindowInsetsHelper {

    public static void enableOverlappingRendering(RenderNode renderNode) {
        // Opposite of OverlappingRenderInsetsHelper.disableOverlappingRendering; the result is
        // dropped here but returned by SignalAndInsetsHelper.enableOverlappingRenderingFlag.
        renderNode.setHasOverlappingRendering(true);
    }

    public static void offsetHorizontally(RenderNode renderNode, int offset) {
        // Moves left and right by the same pixels, so width is unchanged.
        renderNode.offsetLeftAndRight(offset);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
