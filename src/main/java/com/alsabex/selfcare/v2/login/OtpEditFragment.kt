/*
 * OTP screen that hooks an OtpTextWatcher to the etOtp field if the view exists.
 */
package com.alsabex.selfcare.v2.login

import android.widget.EditText
import com.alsabex.selfcare.R

class OtpEditFragment: OTPFragmentV2() {

    override fun attachOtpTextWatcher() {
        view?.findViewById<EditText>(R.id.etOtp)
            ?.addTextChangedListener(OtpTextWatcher(this))
    }
}
