/*
 * Stores a translation value under the "android:text" key on a view translation request builder.
 */
package androidx.compose.ui.contentcapture;

import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class d_2 {
    public static void a(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }
}
