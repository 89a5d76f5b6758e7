package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import j$.util.function.DoubleUnaryOperator;
import j$.util.function.DoubleUnaryOperator$VivifiedWrapper;

public final class RgbOetfHelper {

    public static DoubleUnaryOperator getOetfOperator(ColorSpace.Rgb rgb) {
        // Same conversion as getEotfOperator, applied to the encoding curve.
        return DoubleUnaryOperator$VivifiedWrapper.convert(rgb.getOetf());
    }
}
