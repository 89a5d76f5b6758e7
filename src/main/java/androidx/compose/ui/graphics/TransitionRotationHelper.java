/*
 * Sets a view's transition visibility and a render node's rotation around the x axis.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.View;

public final class TransitionRotationHelper {

    public static void setTransitionVisibilityValue(int visibility, View view) {
        // Changes visibility for transitions without the layout change setVisibility would cause.
        view.setTransitionVisibility(visibility);
    }

    public static void applyRotationX(RenderNode renderNode, float rotationX) {
        renderNode.setRotationX(rotationX);
    }
}
