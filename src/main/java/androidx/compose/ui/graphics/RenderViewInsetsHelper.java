/*
 * Turns on a render node's compositing layer, stops force dark on a view, and sets system window
 * insets on a builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public final class RenderViewInsetsHelper {

    public static void enableCompositingLayer(RenderNode renderNode) {
        // The null paint gives the layer default paint;
        // SignalAndInsetsHelper.disableCompositingLayer turns it off again.
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void disableForceDark(View view) {
        // The view keeps its own colours when the system applies force dark.
        view.setForceDarkAllowed(false);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
