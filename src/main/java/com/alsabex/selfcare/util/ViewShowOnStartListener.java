/*
 * Sets the view to VISIBLE when the animation starts, so the hidden RecyclerView that
 * animateExpand grows from zero height can be seen while it grows.
 */
package com.alsabex.selfcare.util;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import navigation.BaseAnimatorListener;

public final class ViewShowOnStartListener extends BaseAnimatorListener {
    public final View view;

    public ViewShowOnStartListener(RecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
