/*
 * Sets the colour of a render node's ambient shadow.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderShadowColorHelper {

    public static void applyAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }
}
