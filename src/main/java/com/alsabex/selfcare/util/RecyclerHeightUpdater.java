/*
 * Sets the view's layout height to each animated Integer, unchanged. animateExpand uses it to
 * shrink a visible RecyclerView from its current height to 0. The params are passed back through
 * setLayoutParams so the new height gets a layout pass.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public final class RecyclerHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public RecyclerHeightUpdater(RecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = val;
        Logger.tag("AnimationUtils").debug("animateViewExpand : "+val);
        view.setLayoutParams(layoutParams);
    }
}
