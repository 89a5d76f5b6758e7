/*
 * Wraps a button inflated from a layout inside a ConstraintLayout and animates it between a
 * labelled state and a loading state. setLoading(true) records the button's measured width,
 * disables the button and starts loaderAnimator over the range from that width to the increment
 * dimension. setLoading(false) ends that animator if it is still running and starts textAnimator
 * over the reverse range. Each animator hands its frames and lifecycle events to helper listeners
 * built with this view. Enabled state, click listener and text all go to the inner button, so the
 * container behaves as that button.
 */
package com.alsabex.commonui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.R

class LoadingTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Typed as a Button despite its name; it receives the label, the clicks and the enabled state.
     */
    internal val textView: Button
    internal val progressView: View

    /** The view that draws the button's background, so callers can tint it. */
    val backgroundView: View
        get() = textView

    private var loaderAnimator: ValueAnimator
    private var textAnimator: ValueAnimator

    /**
     * The setter pushes every assigned value straight to the button, so the field and the shown
     * label stay in step.
     */
    internal var text: String = ""
        set(value) { field = value; textView.text = value }
    private var buttonWidth: Int = 0

    companion object{
        const val NO_OFFSET = 0
    }

    init {
        val layout = inflate(context, R.layout.loading_text_view, this)

        textView = layout.findViewById(R.id.text)
        progressView = layout.findViewById(R.id.progress)

        // A missing loadingText attribute falls back to an empty string, and the TypedArray is
        // recycled as soon as it has been read.
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingTextView)
        text = attrs.getString(R.styleable.LoadingTextView_loadingText) ?: ""
        attrs.recycle()
        setText(text)

        // toInt truncates the pixel dimension, so for example 8.75px becomes 8.
        val loadingIncrementWidth = context.resources.getDimension(R.dimen.increment_1).toInt()

        // The start value is copied now, while buttonWidth is still 0; setLoading resets this
        // range once the real width is recorded.
        loaderAnimator = ValueAnimator.ofInt(buttonWidth, loadingIncrementWidth).apply {
            addUpdateListener(LoadingTextWidthUpdater(this@LoadingTextView))
            duration = 400L
            interpolator = AccelerateDecelerateInterpolator()
            addListener(LoadingTextShowListener(this@LoadingTextView))
        }

        // The end value starts from the same initial buttonWidth of 0 and is reset in setLoading.
        textAnimator = ValueAnimator.ofInt(loadingIncrementWidth, buttonWidth).apply {
            addUpdateListener(MultiTargetAnimatorUpdater(NO_OFFSET, this@LoadingTextView))
            duration = 400L
            interpolator = AccelerateDecelerateInterpolator()
            addListener(LoadingTextRestoreListener(this@LoadingTextView))
        }
    }

    fun setLoading(context: Context?, on: Boolean) {
        textView.isEnabled = !on
        if (on) {
            // measuredWidth comes from the last measure pass, so it is 0 if the button has not
            // been measured yet.
            buttonWidth = textView.measuredWidth
            // Ending the restore animation first jumps it to its final value and fires its end
            // listener before the loader starts.
            if (textAnimator.isRunning) {
                textAnimator.end()
            }
            val loadingIncrementWidth = resources.getDimension(R.dimen.increment_1).toInt()
            loaderAnimator.setIntValues(buttonWidth, loadingIncrementWidth)
            // Both ranges are refreshed here so the later restore returns to the width captured in
            // this call.
            textAnimator.setIntValues(loadingIncrementWidth, buttonWidth)
            loaderAnimator.start()
        } else {
            // Jumping a running loader to its end lets the restore animation start from a settled
            // state.
            if (loaderAnimator.isRunning) {
                loaderAnimator.end()
            }
            textAnimator.start()
        }
    }

    /**
     * setLoading toggles this same flag, so isEnabled reports false while loading.
     */
    override fun isEnabled(): Boolean {
        return textView.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        textView.isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        textView.setOnClickListener(listener)
    }

    fun setText(text: String?) {
        this.text = text ?: ""
        textView.text = text ?: ""
    }


}
