/*
 * Compound view that shows poll progress. It inflates its layout into itself, and updateProgress
 * then reads total and completed to play a completion animation, place a marker along the progress
 * bar and set the count text. Callers set total and completed before calling updateProgress, since
 * it only reads them.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.alsabex.commonui.views.GradientProgressView
import com.alsabex.selfcare.R

import app.animation.NoOpAnimatorListener
import ui.widgets.setViewVisibility

class PollProgressHeader : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Inflating with this view as root attaches the children here, so the findViewById lookups
        // below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_poll_progress_header, this)

        completedText = findViewById(R.id.tvCompleted)
        markerView = findViewById(R.id.ivMarker)
        progressView = findViewById(R.id.ppv)
        numProgressText = findViewById(R.id.tvNumProgress)
    }

    private val completedText: TextView
    private val markerView: LottieAnimationView
    val progressView: GradientProgressView
    private val numProgressText: TextView

    var total: Int = 0
    var completed: Int = 0

    fun updateProgress() {
        // Completion needs a nonzero count, so 0 of 0 hides the completed text instead of
        // animating.
        if (completed == total && completed != 0) {
            with(markerView) {
                playAnimation()
                addAnimatorListener(object : NoOpAnimatorListener() {
                    // The completed text appears only once the marker animation ends.
                    override fun onAnimationEnd(animation: Animator) {
                        completedText.setViewVisibility(true)
                    }
                })
            }
        } else {
            completedText.visibility = View.INVISIBLE
        }

        // runOnMeasureComplete receives total and passes a position to the callback. The equality
        // check here also holds for 0 of 0. When it holds, the marker shifts left by half the bar
        // height, so a height of 20 moves it back by 10.
        progressView.runOnMeasureComplete(total) {
            markerView.translationX =
                    if (completed == total) {
                        it - progressView.height / 2f
                    } else {
                        it
                    }
        }

        // The format string receives total before completed.
        numProgressText.text = context.getString(R.string.fmt_poll_progress, total, completed)
    }

}
