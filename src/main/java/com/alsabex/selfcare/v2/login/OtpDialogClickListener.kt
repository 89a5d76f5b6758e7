/*
 * Dialog button handler that submits a Submit event to the OTP screen's view model, whichever
 * button is pressed.
 */
package com.alsabex.selfcare.v2.login

import android.content.DialogInterface

class OtpDialogClickListener(private val fragment: OTPFragmentV2) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.submitAction(LoginFlowViewModel.Event2.Submit, false)
    }
}
