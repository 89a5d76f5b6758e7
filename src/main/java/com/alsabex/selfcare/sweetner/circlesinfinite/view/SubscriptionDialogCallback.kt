/*
 * Dialog action for the subscription bill screen: closes the dialog, requests the rewards page,
 * pops the back stack at once, and returns false.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import com.alsabex.selfcare.ui.dialog.CustomDialog

class SubscriptionDialogCallback(private val fragment: SubscriptionBillFragment) :
    CustomDialog.CustomDialogData.DialogCallback {
    override fun onAction(dialog: CustomDialog): Boolean {
        dialog.finish()
        fragment.viewModel.getRewardsPage()
        fragment.fragmentManager?.popBackStackImmediate()
        return false
    }
}
