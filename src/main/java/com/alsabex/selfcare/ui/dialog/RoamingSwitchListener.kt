package com.alsabex.selfcare.ui.dialog

import android.view.View
import app.ui.tasks.UiActionRunnable

class RoamingSwitchListener(private val dialog: UpdateRoamingSettingsDialog, private val enabled: Boolean) : View.OnClickListener {

    /**
     * Each click builds a new refresh action (code 2) and leaves the decision to runOrConfirm.
     */
    override fun onClick(v: View?) {
        val action = UiActionRunnable(2, dialog)
        dialog.runOrConfirm(action, enabled)
    }

}
