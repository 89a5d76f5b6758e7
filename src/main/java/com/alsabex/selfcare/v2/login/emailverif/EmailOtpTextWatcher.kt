/*
 * Watches the email code field and, as soon as the text is exactly six characters long, hides the
 * keyboard, sends the code for verification, ends the fragment's timer and logs analytics.
 */
package com.alsabex.selfcare.v2.login.emailverif

import com.alsabex.selfcare.util.ViewUtils
import navigation.NameTextWatcher

class EmailOtpTextWatcher(val fragment: EmailVerificationOtpFragment) : NameTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.length == 6) {
            fragment.activity?.currentFocus?.let(ViewUtils::hideKeyboard)

            fragment.viewModel.verifyEmail(s.toString())
            fragment.timer?.cancel()
            fragment.timer?.onFinish()
            fragment.analytics.trackEmailOtpInputCompleted()
        }
    }
}
