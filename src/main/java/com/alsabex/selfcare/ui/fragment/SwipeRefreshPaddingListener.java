/*
 * Animation update listener that sets a SwipeRefreshLayout's top padding to the animated value on
 * each frame, keeping the other three paddings.
 */
package com.alsabex.selfcare.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshPaddingListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public SwipeRefreshPaddingListener(SwipeRefreshLayout swipeRefreshLayout) {
        this.view = swipeRefreshLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an integer animator such as ValueAnimator.ofInt; float values throw
        // ClassCastException.
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();

        view.setPadding(view.getPaddingLeft(), animatedValue, view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
