/*
 * Long-pressing a view spins it one full turn over 500 ms, starting after a 250 ms delay.
 */
package com.alsabex.selfcare.ui.profile;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RotateOnLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        ViewPropertyAnimator animate = view.animate();
        animate.rotationBy(360f);
        animate.setDuration(500);
        animate.setStartDelay(250);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
