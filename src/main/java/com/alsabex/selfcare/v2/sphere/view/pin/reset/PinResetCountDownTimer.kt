/*
 * Ticks once a second to show the lock fragment's remaining time. When it finishes, it zeroes the
 * stored sync time, which the view model reads as unlocked, and then tells the parent.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.os.CountDownTimer

class PinResetCountDownTimer(
    millisInFuture: Long, private val fragment: SpherePinResetLockFragment
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        fragment.lockStore.setSphereSyncTime(0)
        fragment.navParent.onLockExpired()
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.showRemainingTime(millisUntilFinished)
    }
}
