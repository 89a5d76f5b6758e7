/*
 * Turns off overlapping rendering on a render node and sets system gesture insets on a window
 * insets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class OverlappingRenderInsetsHelper {

    public static void disableOverlappingRendering(RenderNode renderNode) {
        // With false, alpha is applied per draw call rather than through an offscreen buffer.
        renderNode.setHasOverlappingRendering(false);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
