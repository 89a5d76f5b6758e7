/*
 * Returns an RGB colour space's OETF, mapping linear values to encoded.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class RgbOetfHelper {

    public static DoubleUnaryOperator getOetfOperator(ColorSpace.Rgb rgb) {
        return rgb.getOetf();
    }
}
