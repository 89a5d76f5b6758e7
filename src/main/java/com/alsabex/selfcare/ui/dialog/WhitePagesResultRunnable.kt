/*
 * Returns the directory listing outcome to the caller: the status goes into the subscribe_action
 * extra with the given result code, then the activity finishes.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent

class WhitePagesResultRunnable(private val resultCode: Int, private val dialog: WhitePagesListingDialog, private val subscribed: Boolean) : Runnable {

    override fun run() {
        dialog.run {
            val resultIntent = Intent()
            resultIntent.putExtra("subscribe_action", subscribed)
            setResult(resultCode, resultIntent)
            finish()
        }
    }
}
