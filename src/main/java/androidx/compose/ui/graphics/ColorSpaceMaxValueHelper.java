/*
 * Returns the largest value the given colour space allows for its first component, index 0.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceMaxValueHelper {

    public static float getMaxComponentValue(ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }
}
