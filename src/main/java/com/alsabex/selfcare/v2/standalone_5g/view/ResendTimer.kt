/*
 * Counts down 60 seconds in one-second ticks for the OTP screen and writes minutes and seconds
 * into its countdown text. When the count ends, it hides the countdown and shows the resend
 * control.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import android.os.CountDownTimer
import android.view.View
import com.alsabex.selfcare.R

internal class ResendTimer(private val screen: Standalone5GOtpScreen) : CountDownTimer(60000, 1000) {

    override fun onTick(millisUntilFinished: Long) {

        // Ticks can arrive after the fragment is detached, and getString needs an attached
        // fragment.
        screen.activity ?: return
        if (!screen.isAdded) return

        // Adding 1000 rounds the display up. For example, 59,400 ms left gives 60,400 / 1000 = 60,
        // shown as 1 minute 0 seconds.
        val secondsFinished = (millisUntilFinished + 1000) / 1000 % 3600
        val seconds = secondsFinished % 60
        val minutes = secondsFinished / 60

        screen.countdown.text = String.format(
                screen.getString(R.string.lbl_fmt_countdown_seconds), minutes, seconds
        )

        if (secondsFinished <= 0) {
            screen.resend.visibility = View.VISIBLE
        }
    }

    override fun onFinish() {
        screen.countdown.visibility = View.GONE
        screen.resend.visibility = View.VISIBLE
    }
}
