/*
 * Sets horizontal handwriting bounds offsets on a search bar, with the top and bottom offsets at
 * zero.
 */
package androidx.compose.foundation.text.input.internal;

import com.google.android.material.search.SearchBar;

public final class q0_2 {
    public static void b(SearchBar bar, float left, float right) {
        bar.setHandwritingBoundsOffsets(left, 0.0F, right, 0.0F);
    }
}
