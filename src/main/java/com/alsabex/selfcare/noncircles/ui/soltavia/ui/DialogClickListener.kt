/*
 * Routes a dialog button click by dialogType, which also decides what target must be: a
 * clear-selection listener, the bill PDF activity, or, for any other value, a JavaScript dialog
 * result.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.DialogInterface
import android.webkit.JsResult
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity

class DialogClickListener(
    val dialogType: Int,
    val target: Any?
) :
    DialogInterface.OnClickListener {

    companion object {
        const val TYPE_CLEAR_SELECTION = 0
        const val TYPE_BILL_PASSWORD = 1
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (dialogType) {
            TYPE_CLEAR_SELECTION -> {
                val listener = target as SelectEventSeatFragment.ClearSelectionListener?
                dialog?.dismiss()
                // Runs after the dismiss above; a null target skips only this notification.
                listener?.onSelectionCancelled()
            }
            TYPE_BILL_PASSWORD -> {
                (target as BillPDFViewActivity).run {
                    // Reloads the bill with the entered password; if passwordEditText is null,
                    // toString on the null text passes the literal word null as the password.
                    loadPdf(billUri, passwordEditText?.text.toString())
                }
            }
            else -> {
                // The positive button confirms the page's JavaScript dialog; any other cancels it.
                val result = target as JsResult
                if (which == DialogInterface.BUTTON_POSITIVE) result.confirm() else result.cancel()
            }
        }
    }
}
