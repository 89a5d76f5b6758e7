package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

import j$.util.function.DoubleUnaryOperator;
import j$.util.function.DoubleUnaryOperator$VivifiedWrapper;

public final class RgbEotfHelper {

    public static DoubleUnaryOperator getEotfOperator(ColorSpace.Rgb rgb) {
        // Wraps the platform operator so it fits the desugared j$ interface.
        return DoubleUnaryOperator$VivifiedWrapper.convert(rgb.getEotf());
    }
}
