package com.alsabex.selfcare.v2.login

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * One-time-password step of the login flow for the action passed under "login_action": asks for
 * the code to be sent, lets the user resend it once the countdown ends, and hands each entered
 * code to the shared [LoginFlowViewModel].
 */
abstract class OTPFragmentV2 : Fragment() {

    val viewModel: LoginFlowViewModel by sharedViewModel()

    lateinit var loginAction: LoginActions.Action
    lateinit var bResend: TextView
    var timer: CountDownTimer? = null

    /** Hooks the watcher that reads the code as it is typed. */
    abstract fun attachOtpTextWatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginAction = requireArguments().getParcelable("login_action")
            ?: throw IllegalArgumentException("login_action is required")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_otp_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bResend = view.findViewById(R.id.bResend)
        loginAction.metadata?.message?.let { view.findViewById<TextView>(R.id.tvOtpMessage)?.text = it }
        bResend.setOnClickListener { resendOtp() }
        attachOtpTextWatcher()
        if (savedInstanceState == null) {
            resendOtp()
        } else {
            startTimer()
        }
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /** Asks for a (new) code for the current action and restarts the countdown. */
    fun resendOtp() {
        viewModel.submitAction(LoginFlowViewModel.Event2.Next, true)
        startTimer()
    }

    /** Shows the action's message; confirming it submits the registration. */
    fun submitOtp() {
        AlertDialog.Builder(requireContext())
            .setMessage(loginAction.metadata?.message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, OtpDialogClickListener(this))
            .show()
    }

    private fun startTimer() {
        timer?.cancel()
        bResend.isEnabled = false
        timer = object : CountDownTimer(RESEND_DELAY_MS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                bResend.text = getString(R.string.otp_resend_countdown, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                if (isAdded) {
                    bResend.isEnabled = true
                    bResend.setText(R.string.otp_resend)
                }
            }
        }.start()
    }

    companion object {
        private const val RESEND_DELAY_MS = 60_000L
    }
}
