/*
 * Sets the maximum line count on a static layout builder; a has an empty body.
 */
package androidx.compose.material.ripple;

import android.text.StaticLayout;

public final class p_2 {
    public static void c(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void a() {
    }
}
