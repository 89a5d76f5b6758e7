/*
 * Shows a countdown inside a child label, in a short or long message with the time coloured in the
 * primary colour. startCountDown replaces any running timer and makes the layout fully opaque
 * again; the inner RemainingTimer then calls updateRemainingTime about once a second and once more
 * at the end. Below two seconds the layout fades out. The timer stops early if the layout is no
 * longer visible. Every touch is intercepted here, so children never receive touch events.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;

/**
 * A relative layout with count down display.
 */

public class CountDownRelativeLayout extends RelativeLayout {
    public static final int ZERO_VALUE = 0;
    public TextView timeLabel;
    public RemainingTimer timer;
    public boolean longMessage;
    
    public CountDownRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final synchronized void startCountDown(long remainingTime, boolean isLongLabel) {
        longMessage = isLongLabel;
        if(timer != null) {
            timer.cancel();
        }
        // A duration under 1500 ms starts no timer: any earlier timer is still cancelled, but
        // alpha and label are left as they were.
        if (remainingTime >= 1500) {
            timer = new RemainingTimer(remainingTime);
            timer.start();
            // Cancels a fade left over from an earlier countdown, so the new one shows at full
            // opacity.
            animate().cancel();
            setAlpha(1);
            updateRemainingTime(remainingTime);
        }
    }
    
    public final synchronized void updateRemainingTime(final long remainingTime) {
        // Fractions of a second are dropped: 3,725,400 ms gives 3725 s, then 1 hour, 2 minutes and
        // 5 seconds, shown as "1:02:05".
        long seconds = remainingTime / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds - (hours * 3600)) / 60;
        seconds = seconds - (hours * 3600) - (minutes * 60);
        if (timeLabel != null) {
            final String text = String.format("%d:%02d:%02d", hours, minutes, seconds);
            final String fullLabel = longMessage ? getResources().getString(R.string.update_wait_message_long, text)
                    : getResources().getString(R.string.update_wait_message_short, text);
            // Only the time substring gets the colour span; if the message starts with the time or
            // does not contain it, the label is not updated at all.
            final int index = fullLabel.indexOf(text);
            final int endIndex = index + text.length();
            if(index > 0) {
                SpannableStringBuilder spanString = new SpannableStringBuilder(fullLabel);
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                        index, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                timeLabel.setText(spanString);
            }
        }
        // With one-second ticks this is reached on the last tick or through onFinish passing 0;
        // the fade begins after a 500 ms delay.
        if (remainingTime < 2000) {
            animate().setStartDelay(500).alpha(ZERO_VALUE);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The label exists only after inflation finishes; until then updateRemainingTime skips the
        // text and only handles the fade.
        timeLabel = findViewById(R.id.time_label);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks so the timer no longer updates a detached view.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public final class RemainingTimer extends CountDownTimer {
        public RemainingTimer(long millis) {
            // Counts down from the given milliseconds, ticking every 1000 ms.
            super(millis, 1000);
        }

        @Override
        public final void onFinish() {
            updateRemainingTime(ZERO_VALUE);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Hiding the layout ends the countdown: the timer is cancelled and a final update with
            // 0 starts the fade.
            if (getVisibility() != VISIBLE) {
                cancel();
                millisUntilFinished = ZERO_VALUE;
            }
            updateRemainingTime(millisUntilFinished);
        }
    }

}
