/*
 * Sets any view's layout height to each animated Integer and passes the params back through
 * setLayoutParams so the new height is laid out. ViewUtils.animateHeight attaches it to the
 * animator it returns.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public ViewHeightUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = val;
        view.setLayoutParams(layoutParams);
    }
}
