/*
 * Sets the x coordinate a render node scales and rotates around.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderPivotXHelper {

    public static void applyPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }
}
