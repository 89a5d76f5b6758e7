/*
 * Wraps a context in a ThemedContextWrapper that carries the style read from materialThemeOverlay.
 * If no overlay is set, or the context already wraps that same overlay, the context is returned
 * unchanged. Inside the new wrapper, the theme named by the attributes is then applied on top of
 * the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.context.ThemedContextWrapper;

import zendesk.support.R;

public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = {16842752, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayResId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Comparing the existing wrapper's themeResource stops the same overlay being nested again
        // when a returned context is passed back in.
        boolean alreadyApplied = (context instanceof ThemedContextWrapper) && ((ThemedContextWrapper) context).themeResource == overlayResId;
        if (overlayResId != 0 && !alreadyApplied) {
            ThemedContextWrapper wrapper = new ThemedContextWrapper(context, overlayResId);
            obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeResId = obtainStyledAttributes.getResourceId(0, 0);
            int appThemeResId = obtainStyledAttributes.getResourceId(1, 0);
            obtainStyledAttributes.recycle();
            // The first attribute of themeAttrs wins, and the second is used only when the first
            // resolves to 0. If both are 0, no style is applied.
            if (themeResId == 0) {
                themeResId = appThemeResId;
            }
            if (themeResId != 0) {
                // Because force is true, the view's own theme values override those of the
                // overlay.
                wrapper.getTheme().applyStyle(themeResId, true);
            }
            return wrapper;
        } else {
            return context;
        }
    }

}
