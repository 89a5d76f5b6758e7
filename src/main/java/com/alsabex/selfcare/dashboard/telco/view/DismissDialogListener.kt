/*
 * Closes the dialog on any button press, whatever button index is passed.
 */
package com.alsabex.selfcare.dashboard.telco.view

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }
}
