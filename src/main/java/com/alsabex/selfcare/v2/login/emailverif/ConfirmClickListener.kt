package com.alsabex.selfcare.v2.login.emailverif

import android.content.DialogInterface

// type 0: target is the EmailVerificationFragment; otherwise target is the accept callback
class ConfirmClickListener(val type: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val f = target as EmailVerificationFragment
                f.listener?.onLogoutRequested()
                f.goBack()
            }
            else -> (target as () -> Unit).invoke()
        }
    }


}
