/*
 * Clears the render node's set pivot so it returns to the centre.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderPivotHelper {

    public static void resetRenderPivot(RenderNode renderNode) {
        renderNode.resetPivot();
    }
}
