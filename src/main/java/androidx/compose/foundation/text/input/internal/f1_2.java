/*
 * Wraps an array of locales in a LocaleList, keeping their order.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.LocaleList;

import java.util.Locale;

public final class f1_2 {
    public static LocaleList c(Locale[] locales) {
        return new LocaleList(locales);
    }
}
