/*
 * An image view that pulses by chaining ViewPropertyAnimator steps that call each other through
 * their end listeners. startHeartBeat grows both scales by scaleFactor, and shrinkListener then
 * shrinks them by the same amount. growListener then waits startDelay and grows again, unless
 * running is false. Scale factor, duration, start delay and autoplay can come from styleable
 * attributes.
 */
package com.alsabex.commonui.views

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.alsabex.selfcare.R

class HeartBeatImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Set by startHeartBeat and cleared by stopHeartBeat. It is read only in growListener.
     */
    private var running = false
    var scaleFactor = 0.05f
    var duration = 100

    /**
     * Runs when a grow step ends. Because scaleXBy is relative, each beat returns to its starting
     * scale: 1.0 goes to 1.05 and back to 1.0 with the default factor.
     */
    private val shrinkListener: AnimatorListener = object : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            animate().setStartDelay(0).scaleXBy(-scaleFactor).scaleYBy(-scaleFactor).setDuration(
                duration.toLong()
            ).setListener(growListener)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    private val growListener = object : AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            if (!running) return
            // The first beat from startHeartBeat has no delay, so startDelay only spaces out the
            // beats that follow it.
            animate().setStartDelay(startDelay.toLong()).scaleXBy(scaleFactor).scaleYBy(
                scaleFactor
            ).setDuration(duration.toLong()).setListener(shrinkListener)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
    /**
     * Declared after the listeners, but it is only read inside their callbacks, which run after
     * init has set it.
     */
    private var startDelay = 0

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.HeartBeatImageView)) {
            var shouldAutoPlay = false
            try {
                // Indexes 0 to 3 follow the attribute order of the HeartBeatImageView styleable,
                // and each default keeps the field's current value.
                shouldAutoPlay = getBoolean(0, false)
                scaleFactor = getFloat(3, scaleFactor)
                duration = getInt(2, duration)
                startDelay = getInt(1, startDelay)
            } finally {
                recycle()
            }
            // Autoplay starts only after the attributes have been read, so the first beat already
            // uses the configured scale and duration.
            if (shouldAutoPlay) startHeartBeat()
        }
    }

    fun startHeartBeat() {
        running = true
        animate().setStartDelay(0).scaleXBy(scaleFactor).scaleYBy(scaleFactor).setDuration(duration.toLong())
            .setListener(shrinkListener).start()
    }

    /** Ends the loop after the beat under way, leaving the view at its base scale. */
    fun stopHeartBeat() {
        running = false
    }
}
