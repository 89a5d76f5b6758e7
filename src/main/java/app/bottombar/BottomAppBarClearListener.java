/*
 * Animator listener that clears the bar's y0 field to null once the animation ends.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarClearListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarClearListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bar = this.bar;
        // This also runs after a cancel, because Android calls onAnimationEnd after
        // onAnimationCancel.
        bar.y0 = null;
    }
}
