package com.alsabex.selfcare.discover.movies

import android.content.DialogInterface

/**
 * Closes the dialog whose button was pressed, and does nothing else.
 */
class DialogDismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
