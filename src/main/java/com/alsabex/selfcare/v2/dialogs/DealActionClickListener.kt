/*
 * Buys the product for the given button through the sheet's shop view model, passing an empty code
 * when none is given, then dismisses the dialog.
 */
package com.alsabex.selfcare.v2.dialogs

import android.app.Dialog
import android.view.View
import com.alsabex.api.model.common.Action

class DealActionClickListener(
    private val sheet: CojDealBottomSheet,
    private val code: String?,
    private val button: Action.Button,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        sheet.shopViewModel.buyProductV2(button, code ?: "")
        dialog.dismiss()
    }
}
