package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Theme-independent colour and drawable look-ups, through {@link ContextCompat}.
 */
public final class ContextColors {

    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Drawable look-ups.
     */
    public static final class Drawables {

        private Drawables() {
        }

        public static Drawable get(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
