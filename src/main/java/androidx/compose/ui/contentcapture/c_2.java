/*
 * Removes any render effect from a view by setting it to null.
 */
package androidx.compose.ui.contentcapture;

import android.view.View;

public final class c_2 {
    public static void b(View view) {
        view.setRenderEffect(null);
    }
}
