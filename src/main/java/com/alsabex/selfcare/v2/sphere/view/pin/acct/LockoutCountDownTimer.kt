/*
 * Counts down a lockout in one-second ticks. Each remaining time goes to the fragment's countdown
 * text, and when time runs out it posts PIN_UNLOCK to the fragment's shared unlock navigation.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.CountDownTimer

class LockoutCountDownTimer(
    millisInFuture: Long,
    val fragment: SphereTempAccountBlockedFragment
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.updateCountdownText(millisUntilFinished)
    }

    override fun onFinish() {
        // Lockout period is over, continue with PIN Unlock navigation
        fragment.pinUnlockViewModel.navigation.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_UNLOCK)
    }
}
