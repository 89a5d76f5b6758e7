/*
 * Fills a canvas through a blend mode and sets a render node's vertical pivot, each as one
 * forwarded call.
 */
package androidx.compose.ui.graphics;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.RenderNode;

public final class CanvasBlendRenderHelper {

    public static void drawColorWithBlend(Canvas canvas, BlendMode blendMode) {
        // Colour 0 is fully transparent black, so the effect comes from the blend mode, e.g. CLEAR
        // wipes the canvas.
        canvas.drawColor(0, blendMode);
    }

    public static void applyPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
}
