/*
 * Creates a finder that splits text into grapheme clusters, using the given paint's text settings.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public final class m_2 {
    public static GraphemeClusterSegmentFinder a(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}
