/*
 * Collects CDMA signal readings, toggles a render node's compositing layer and overlapping
 * rendering, and sets mandatory gesture insets on a builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;
import android.view.WindowInsets;

import java.util.List;

public final class SignalAndInsetsHelper {

    public static List getCdmaSignalStrengths(SignalStrength signalStrength) {
        // Keeps only CDMA entries; the raw list is empty when none exist and its elements need
        // casting.
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    public static void disableCompositingLayer(RenderNode renderNode) {
        // Reverses RenderViewInsetsHelper.enableCompositingLayer.
        renderNode.setUseCompositingLayer(false, null);
    }

    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static boolean enableOverlappingRenderingFlag(RenderNode renderNode) {
        // Same change as RenderNodeWindowInsetsHelper.enableOverlappingRendering, but the boolean
        // result is returned.
        return renderNode.setHasOverlappingRendering(true);
    }
}
