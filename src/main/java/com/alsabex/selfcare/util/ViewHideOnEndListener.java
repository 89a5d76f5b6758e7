/*
 * Sets the view to GONE when the animation ends, so a RecyclerView that animateExpand shrinks to
 * zero height also leaves the layout. Other callbacks keep BaseAnimatorListener's behaviour.
 */
package com.alsabex.selfcare.util;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import navigation.BaseAnimatorListener;

public final class ViewHideOnEndListener extends BaseAnimatorListener {
    public final View view;

    public ViewHideOnEndListener(RecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
