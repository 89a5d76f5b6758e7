/*
 * Animator listener that sets the given view to GONE when an animation ends, so the view is
 * removed from layout once the animation finishes.
 */
package com.alsabex.selfcare.ui.fragment;

import android.animation.Animator;
import android.view.View;

public final class HideOnAnimationEndListener implements Animator.AnimatorListener {
    public final View view;

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Animator also reports onAnimationEnd after a cancel, so a cancelled animation hides the view
     * too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
