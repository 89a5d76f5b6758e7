/*
 * When the speed test animation ends, classifies the final progress value into a SpeedTestResult
 * band and updates the fragment view model's visibilities and UI state to show it. All animator
 * listeners are then removed from the view, so this fires once per registration.
 */
package com.alsabex.selfcare.v2.speedtest.view

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult
import navigation.BaseAnimatorListener
import app.speedtest.SpeedTestViewModel

class SpeedTestAnimatorListener(
    private val fragment: SpeedTestFragment,
    private val resultState: SpeedTestViewModel.UiState,
    private val animationView: LottieAnimationView
): BaseAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.let {
            // Unchecked cast: resultState must be a Progress state or this throws
            // ClassCastException.
            val speedResult = (resultState as SpeedTestViewModel.UiState.Progress).progressValue
            val testResult = getSpeedTestResult(speedResult)
            it.buttonVisibility.postValue(if (testResult == SpeedTestResult.LESS_THAN_1 || testResult == SpeedTestResult.LESS_THAN_3) View.VISIBLE else View.GONE)
            it.progressVisibility.postValue(if (testResult == SpeedTestResult.LESS_THAN_1 || testResult == SpeedTestResult.LESS_THAN_3) View.GONE else View.VISIBLE)
            it.resultVisibility.postValue(if (testResult == SpeedTestResult.LESS_THAN_25) View.VISIBLE else View.GONE)
            it.errorVisibility.postValue(if (testResult == SpeedTestResult.MORE_THAN_25) View.VISIBLE else View.GONE)
            it.uiState.value = SpeedTestViewModel.UiState.Result(testResult, speedResult)
            animationView.removeAllAnimatorListeners()
        }
    }

    /**
     * Returns the first band whose bound is strictly above the speed: 3.0 gives LESS_THAN_5, 0.5
     * gives LESS_THAN_1; NaN matches none and falls back to LESS_THAN_1.
     */
    private fun getSpeedTestResult(speedTestResult: Float): SpeedTestResult {
        var result = SpeedTestResult.LESS_THAN_1
        for (testResult in SpeedTestResult.values()) {
            if (testResult.upperBound > speedTestResult) {
                result = testResult
                break
            }
        }
        return result
    }
}
