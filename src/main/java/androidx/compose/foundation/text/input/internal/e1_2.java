package androidx.compose.foundation.text.input.internal;

import android.icu.text.DecimalFormat;
import android.os.LocaleList;
import android.view.inputmethod.EditorInfo;

public final class e1_2 {
    /**
     * The list is stored as given, and null clears the hints.
     */
    public static void c(EditorInfo info, LocaleList hintLocales) {
        info.hintLocales = hintLocales;
    }

    // Only checks that the value is a DecimalFormat; throws ClassCastException otherwise.
    public static void d(Object value) {
        DecimalFormat format = (DecimalFormat)value;
    }
}
