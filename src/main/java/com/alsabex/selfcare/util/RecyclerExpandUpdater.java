/*
 * On each animation frame, sets the view's layout height to the animated Integer divided by 50.
 * This undoes the fifty-fold range that animateExpand uses. Integer division truncates, so 149
 * gives 2. The params are passed back through setLayoutParams so the new height gets a layout
 * pass.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public final class RecyclerExpandUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public RecyclerExpandUpdater(RecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = val/50;
        Logger.tag("AnimationUtils").debug("animateViewExpand : "+val);
        view.setLayoutParams(layoutParams);
    }
}
