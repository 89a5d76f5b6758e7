/*
 * Watches the OTP field; at six characters it hides the keyboard, passes the code to the view
 * model, ends the resend timer and may submit.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.selfcare.util.ViewUtils
import navigation.NameTextWatcher

class OtpTextWatcher(private val fragment: OtpEditFragment) : NameTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val text = s.toString()
        if (text.length == 6) {
            // Auto-submit only for registration OTPs whose action carries a metadata message.
            val submit = fragment.loginAction.actionType == ActionType.REGISTER_OTP &&
                    fragment.loginAction?.metadata?.message != null

            ViewUtils.hideKeyboard(fragment.bResend);
            fragment.viewModel.submitAction(LoginFlowViewModel.Event2.OtpEntered(text), false)

            // The timer is cancelled and its finish handler is run directly.
            fragment.timer?.cancel()
            fragment.timer?.onFinish()

            if (submit) fragment.submitOtp()
        }
    }
}
