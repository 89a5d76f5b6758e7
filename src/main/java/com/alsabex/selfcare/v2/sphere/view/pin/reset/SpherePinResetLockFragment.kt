/*
 * Shows how long the PIN reset stays locked and tells the parent NavParent when the lock ends.
 * Each onStart reads the stored sync time, shows the time left and starts a one-second
 * CountDownTimer. onStop cancels that timer, so a restart recounts from the stored time instead of
 * resuming. Expiry, from either the timer or the back button, goes to navParent.onLockExpired.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import app.sphere.SphereStore

class SpherePinResetLockFragment : BaseFragment() {

    override fun getFragmentTag(): String = "PinResetLockFrag"

    override fun getScreenTitle(): String = "Sphere Pin Reset Lock"



    private lateinit var tvTimer: TextView
    private lateinit var btnBack: Button
    lateinit var navParent: NavParent
    val lockStore: SphereStore by inject()

    private var countDownTimer: CountDownTimer? = null

    // Rounds the remaining time up to the next whole second
    fun showRemainingTime(millis: Long) {
        // Adding 999 before dividing rounds up; 1500 ms gives 2 s, and exactly 1000 ms gives
        // 1 s.
        val totalSeconds = (millis + 999) / 1000
        // Seconds within the minute: 3725 s gives 5.
        val seconds = totalSeconds % 60
        // Whole hours are dropped: 3,601,000 ms gives 3601 s, shown as 0 minutes and 1 second.
        val minutes = (totalSeconds % 3600) / 60
        tvTimer.text = getString(R.string.countdown_mins_seconds, minutes.toInt(), seconds.toInt())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navParent = (parentFragment as NavParent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sphere_pin_reset_lock, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The stored sync time is the moment the countdown ends, so this is the time left in
        // milliseconds.
        val millis = lockStore.getSphereSyncTime() - System.currentTimeMillis()
        showRemainingTime(millis)
        // With zero or less time left, CountDownTimer calls onFinish as soon as it starts, so a
        // lock that has already passed reports expiry at once.
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(ms: Long) {
                showRemainingTime(ms)
            }

            override fun onFinish() {
                navParent.onLockExpired()
            }
        }
        countDownTimer?.start()
    }

    override fun onStop() {
        // Cancelling prevents ticks and onFinish while the fragment is stopped; onStart builds a
        // fresh timer.
        countDownTimer?.cancel()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be bound here, because onStart runs afterwards and calls showRemainingTime,
        // which writes to tvTimer.
        tvTimer = view.findViewById(R.id.tvTimer)
        btnBack = view.findViewById(R.id.btnBack)

        navParent.setTitle(R.string.sphere_pin_reset_email_sent_title)

        btnBack.setOnClickListener {
            navParent.onLockExpired()
        }
    }

}
