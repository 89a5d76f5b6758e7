/*
 * Shows a temporary account lock with a live minutes-and-seconds countdown. The countdown is
 * computed from a stored expiry time each time the screen starts. onStart builds a
 * LockoutCountDownTimer, which calls back into updateCountdownText every second and at the end
 * moves the shared unlock view model to PIN unlock. onStop cancels that timer.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import app.binding.AccountTempBlockedBinding as FragmentSphereTempAccountBlockedBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.SphereStore

class SphereTempAccountBlockedFragment : SphereArcedMVVMFragment() {

    lateinit var binding: FragmentSphereTempAccountBlockedBinding

    override fun getFragmentTag(): String {
        return "SphereTempAccountBlockedFragment"
    }

    override fun getScreenTitle(): String {
        return ""
    }

    override val viewModel: SphereByteViewModel by inject()

    /**
     * Exposed so LockoutCountDownTimer can post its finish navigation here.
     */
    val pinUnlockViewModel: SpherePinUnlockViewModel by sharedViewModel()

    override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_temp_account_blocked

    private val accountSession: SphereStore by inject()

    private var countDownTimer: CountDownTimer? = null

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSphereTempAccountBlockedBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        setArcTitleRes(R.string.sphere_account_blocked_title)

        viewModel.loaded.value = true

        binding.button.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Update the view with countdown text
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    fun updateCountdownText(millisUntilFinished: Long) {
        // Adding 1000 before dividing rounds up to whole seconds. For example, 90500 ms gives 91
        // s, shown as 1 minute 31 seconds, and 500 ms still shows 1 second.
        val sec = (millisUntilFinished + 1000) / 1000
        val seconds = sec % 60
        // Taking the remainder by 3600 first leaves whole hours out of the minutes shown.
        val minutes = sec % 3600 / 60
        binding.textView.text = getString(R.string.countdown_mins_seconds, minutes.toInt(), seconds.toInt())
    }

    override fun onStart() {
        super.onStart()

        /**
         * Update the view when it starts
         */
        val lockExpiryEpoch = accountSession.getSphereLastOrderTime()
        val currentEpoch = System.currentTimeMillis()
        // When the expiry has already passed, this is zero or negative, and Android's
        // CountDownTimer then calls onFinish right away on start.
        val timeLeft = lockExpiryEpoch - currentEpoch

        updateCountdownText(timeLeft)

        /**
         * Set timer based on countdown time
         */
        countDownTimer = LockoutCountDownTimer(timeLeft, this).start()
    }

    override fun onStop() {
        // Cancelling here and restarting in onStart recomputes the countdown from the wall clock
        // whenever the screen returns, and no ticks touch the view while it is stopped.
        super.onStop()

        /*
         * When it stops, stop the CountDownTimer
         */
        countDownTimer?.cancel()
    }
}
