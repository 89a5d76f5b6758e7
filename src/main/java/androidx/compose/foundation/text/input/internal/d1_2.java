/*
 * Builds a priority queue ordered by a given comparator, or clears an editor's hint locales.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.inputmethod.EditorInfo;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class d1_2 {
    public static PriorityQueue e(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    public static void g(EditorInfo info) {
        info.hintLocales = null;
    }
}
