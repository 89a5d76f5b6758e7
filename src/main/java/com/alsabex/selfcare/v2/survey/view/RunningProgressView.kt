/*
 * A custom layout that inflates running_progress_view and shows a gradient progress bar with a
 * Lottie marker following the progress end. setMaxProgress stores the maximum and sets the bar's
 * section weights, and updateProgress advances the bar and moves the marker to the x offset the
 * update callback passes back. Both methods queue their work with post on the bar view, so it runs
 * later on the UI thread.
 */
package com.alsabex.selfcare.v2.survey.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.alsabex.commonui.views.GradientProgressView
import com.alsabex.commonui.views.updateSectionProgress
import com.alsabex.commonui.views.updateSectionProgressWeights
import com.alsabex.selfcare.R

class RunningProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val markerView: LottieAnimationView
    private val gradientProgressView: GradientProgressView
    var maxProgress = 100

    init {
        View.inflate(context, R.layout.running_progress_view, this)
        markerView = findViewById(R.id.ivMarker)
        gradientProgressView = findViewById(R.id.pvGradient)
    }

    fun updateProgress(progress: Int) {
        gradientProgressView.post {
            updateSectionProgress(
                gradientProgressView, progress
            ) {
                // At full progress the marker is pulled back by half the bar height. For example,
                // x 500 with height 20 gives 490. Below the maximum it sits exactly at the
                // reported x.
                markerView.translationX = if (progress == maxProgress) {
                    it - gradientProgressView.height / 2f
                } else it
            }
        }
    }

    /**
     * The JvmName rename avoids a JVM signature clash with the setter generated for the public var
     * maxProgress.
     */
    @JvmName("assignMaxProgress")
    fun setMaxProgress(max: Int) {
        maxProgress = max
        gradientProgressView.post { updateSectionProgressWeights(gradientProgressView, max) }
    }
}
