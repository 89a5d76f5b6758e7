package com.alsabex.selfcare.ui.dialog

import android.view.View
import app.tasks.DeferredAction

class RoamingSwitchListener(private val dialog: UpdateRoamingSettingsDialog, private val enabled: Boolean) : View.OnClickListener {

    /**
     * Each click builds a new action with code 3 and leaves the decision to runOrConfirm.
     */
    override fun onClick(v: View?) {
        val action = DeferredAction(3, dialog)
        dialog.runOrConfirm(action, enabled)
    }

}
