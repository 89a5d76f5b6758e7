package app.customize;

import android.animation.ValueAnimator;

import com.alsabex.selfcare.ui.customization.CustomizeSeekBar;

/**
 * Drives a CustomizeSeekBar from a ValueAnimator by copying each animated frame value into the
 * bar's progress.
 */
public final class SeekBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CustomizeSeekBar seekBar;

    public SeekBarAnimationListener(CustomizeSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Integer values, as from an integer animator;
        // float values would throw here.
        int progress = (Integer) animation.getAnimatedValue();
        this.seekBar.setProgress(progress);
    }
}
