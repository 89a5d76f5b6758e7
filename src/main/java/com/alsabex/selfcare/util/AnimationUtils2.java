/*
 * Runs three kinds of view animation: a staggered fade-and-slide entrance, a number that counts up
 * or down inside a TextView, and a toggle that collapses a visible RecyclerView or expands a
 * hidden one. The counter uses IntEvaluator to produce whole numbers and RemainingDataTextUpdater
 * to render each frame. The toggle collapses through RecyclerHeightUpdater and
 * ViewHideOnEndListener, and expands through RecyclerExpandUpdater and ViewShowOnStartListener.
 * Each method starts its own animation, and the toggle returns the ValueAnimator it started.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

public final class AnimationUtils2 {

    /**
     * Cancels any running property animation first so leftover offsets do not carry over, then
     * puts the view moveFrom pixels down and fully transparent. It animates back by -moveFrom,
     * which brings translationY to 0. The delay staggers items by their position: position 3
     * starts after 300 ms.
     */
    public static void animateTranslateIn(View view, int position, int moveFrom) {
        ViewPropertyAnimator animate = view.animate();
        animate.cancel();
        view.setTranslationY(moveFrom);
        view.setAlpha(0);
        animate.alpha(1).setInterpolator(new OvershootInterpolator()).yBy(-moveFrom)
                .setDuration(400).setStartDelay(100 * position);
    }

    /**
     * Returns without doing anything if either view is null. Otherwise it counts from fromValue to
     * toVale over 1200 ms after an 800 ms delay, and each frame's integer is shown as a data size.
     */
    public static void animateCounter(TextView valueView, TextView postfixView, int fromValue, int toVale, boolean showUnit) {
        if (valueView == null || postfixView == null) {
            return;
        }
        ValueAnimator remainingDataAnimation = new ValueAnimator();
        remainingDataAnimation.setObjectValues(fromValue, toVale);
        remainingDataAnimation.addUpdateListener(new RemainingDataTextUpdater(valueView, postfixView, showUnit));
        remainingDataAnimation.setEvaluator(new IntEvaluator());
        remainingDataAnimation.setDuration(1200);
        // setFrameDelay is static, so it sets the frame delay for every ValueAnimator in the
        // process and not only for this one.
        ValueAnimator.setFrameDelay(60);
        remainingDataAnimation.setStartDelay(800);
        remainingDataAnimation.start();
    }

    public static ValueAnimator animateExpand(RecyclerView view) {
        // A visible view shrinks from its current height to 0 after 300 ms and becomes GONE when
        // the animation ends. Any other visibility falls through to the expand path below.
        if(view.getVisibility() == View.VISIBLE){
            ValueAnimator animation = ValueAnimator.ofInt(view.getHeight(), 0);
            animation.addUpdateListener(new RecyclerHeightUpdater(view));
            animation.setInterpolator(new LinearInterpolator());
            animation.setStartDelay(300);
            ValueAnimator.setFrameDelay(20);
            animation.start();
            animation.addListener(new ViewHideOnEndListener(view));
            return animation;
        }

        // The width may be at most the screen width and the height is unspecified, so the measure
        // pass gives the full content height of the hidden list.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.setAlpha(0.2f);
        view.animate().setStartDelay(0).setDuration(300).alpha(1);
        view.measure(widthSpec, heightSpec);

        // Animates to 50x the height; RecyclerExpandUpdater divides the value back by 50.
        ValueAnimator animation = ValueAnimator.ofInt(0, view.getMeasuredHeight() * 50);
        Logger.tag("AnimationUtils").debug("animateViewExpand : startHeight : "+0+" endHeight : "+view.getMeasuredHeight());

        // For a measured height of 240 px the animator runs from 0 to 12000, and a frame value of
        // 6000 becomes a height of 120.
        animation.addUpdateListener(new RecyclerExpandUpdater(view));
        animation.setInterpolator(new LinearInterpolator());
        animation.setStartDelay(500);
        ValueAnimator.setFrameDelay(20);
        animation.start();
        animation.addListener(new ViewShowOnStartListener(view));
        return animation;
    }



}
