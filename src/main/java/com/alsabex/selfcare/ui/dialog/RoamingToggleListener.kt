package com.alsabex.selfcare.ui.dialog

import android.view.View
import callbacks.PendingAction

class RoamingToggleListener(private val dialog: UpdateRoamingSettingsDialog, private val enabled: Boolean) : View.OnClickListener {

    /**
     * Each click builds a new action with code 1 and leaves the decision to runOrConfirm.
     */
    override fun onClick(v: View?) {
        val action = PendingAction(1, dialog)
        dialog.runOrConfirm(action, enabled)
    }

}
