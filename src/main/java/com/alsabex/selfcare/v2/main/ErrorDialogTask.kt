package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.util.ErrorDialogs

/**
 * The captured Strings build the shared error dialog, show it and make it non-cancelable.
 */
class ErrorDialogTask(
    private val activity: LegacyDashboardActivity,
    private val errorTitle: String,
    private val errorMessage: String
) : Runnable {

    override fun run() {
        val errorDialog = ErrorDialogs.buildDialog(
            activity,
            errorTitle,
            errorMessage,
            null,
            null,
            null,
            null,
            null
        )
        errorDialog.show()
        // Set after show; from here on, back presses and outside touches do not dismiss the
        // dialog.
        errorDialog.setCancelable(false)
    }
}
