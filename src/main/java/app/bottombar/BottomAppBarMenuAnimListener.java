/*
 * Animator listener that acts only when an animation finishes without being cancelled. It first
 * applies any menu resource queued in the bar's G0, then passes the menu view, position and flag
 * to the bar's C method.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    /**
     * Set by onAnimationCancel. Android still calls onAnimationEnd after a cancel, so this flag is
     * what skips the end work.
     */
    public boolean cancelled;
    public final boolean flag;
    public final ActionMenuView menuView;
    public final int position;

    public BottomAppBarMenuAnimListener(BottomAppBar bar, ActionMenuView menuView, int position, boolean flag) {
        this.bar = bar;
        this.menuView = menuView;
        this.position = position;
        this.flag = flag;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar bar = this.bar;
            int pendingMenuRes = bar.G0;
            boolean menuChanged = pendingMenuRes != 0;
            // A nonzero G0 means a menu is queued. It is reset to 0 so it applies only once, then
            // the menu is cleared and the id passed to k.
            if (pendingMenuRes != 0) {
                bar.G0 = 0;
                bar.getMenu().clear();
                bar.k(pendingMenuRes);
            }
            int position = this.position;
            boolean flag = this.flag;
            // menuChanged tells C whether the menu was just replaced.
            bar.C(this.menuView, position, flag, menuChanged);
        }
    }
}
