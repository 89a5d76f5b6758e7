/*
 * Starts a translation request builder for one virtual child, identified by the view's autofill id
 * and a virtual id.
 */
package androidx.compose.ui.contentcapture;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class i_2 {
    public static ViewTranslationRequest.Builder b(AutofillId id, long virtualId) {
        return new ViewTranslationRequest.Builder(id, virtualId);
    }
}
