/*
 * Reads the value under the "android:text" key of a translation response, the same key d_2 writes.
 */
package androidx.compose.ui.contentcapture;

import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public final class g_2 {
    public static TranslationResponseValue c(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
