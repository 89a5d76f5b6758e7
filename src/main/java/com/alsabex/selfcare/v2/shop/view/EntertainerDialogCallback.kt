/*
 * Dialog callback that closes the dialog, then forwards the response button's action to the
 * fragment's listener, if one is set.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.ui.dialog.CustomDialog
import app.purchase.ShopResponse2

class EntertainerDialogCallback(
        private val fragment: EntertainerFragment,
        private val responseEP: ShopResponse2
) : CustomDialog.CustomDialogData.DialogCallback {
    override fun onAction(dialog: CustomDialog): Boolean {
        dialog.finish()
        fragment.listener?.onAction(responseEP.button?.action, null)
        return false
    }
}
