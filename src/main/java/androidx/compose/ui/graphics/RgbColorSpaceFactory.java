/*
 * Builds an RGB colour space from a name, primaries, white point and parametric transfer
 * parameters.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class RgbColorSpaceFactory {

    public static ColorSpace.Rgb createRgbColorSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters transferParameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
    }
}
