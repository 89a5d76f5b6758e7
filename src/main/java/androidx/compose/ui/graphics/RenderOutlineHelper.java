/*
 * Gives a render node the outline used for its shadow and clipping.
 */
package androidx.compose.ui.graphics;

import android.graphics.Outline;
import android.graphics.RenderNode;

public final class RenderOutlineHelper {

    public static void applyOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }
}
