/*
 * Ticks each second, writing the remaining whole seconds into the card's CVV, then clears the CVV
 * and the view model's timer.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.os.CountDownTimer

class CvvCountDownTimer(seconds: Long, val viewModel: SphereHomeViewModel) : CountDownTimer(seconds, 1000) {

    override fun onFinish() {
        viewModel.cardLiveData.value = viewModel.cardLiveData.value?.apply {
            cvvInfo = null
        }
        viewModel.cvvTimer = null
    }

    override fun onTick(seconds: Long) {
        viewModel.cardLiveData.value = viewModel.cardLiveData.value?.apply {
            // Milliseconds become whole seconds, truncated: 4500 becomes 4.
            cvvInfo?.expiresInSeconds = seconds / 1000
        }
    }

}
