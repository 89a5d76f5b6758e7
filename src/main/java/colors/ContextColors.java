package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour look-ups through {@link ContextCompat}.
 */
public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getContextColorCompat(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
