/*
 * Returns an RGB colour space's EOTF, mapping encoded values to linear.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class RgbEotfHelper {

    public static DoubleUnaryOperator getEotfOperator(ColorSpace.Rgb rgb) {
        return rgb.getEotf();
    }
}
