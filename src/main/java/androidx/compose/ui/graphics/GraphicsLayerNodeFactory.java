/*
 * Creates a render node labelled "graphicsLayer"; the class also holds an empty static method.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class GraphicsLayerNodeFactory {

    public static RenderNode createGraphicsLayerNode() {
        return new RenderNode("graphicsLayer");
    }

    // Intentionally empty.
    public static void doNothing() {
    }
}
