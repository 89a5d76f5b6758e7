/*
 * Opens the credit card update dialog screen for a card by passing its details through a static
 * field and then starting that Activity.
 */
package com.alsabex.selfcare.v2.main

import android.content.Intent
import com.alsabex.selfcare.ui.dialog.CreditCardUpdateDialog

/**
 * The captured [lastFour] and [cardType] build the credit-card-update popup dialog's data and start its Activity.
 */
class CreditCardUpdateTask(
    private val activity: LegacyDashboardActivity,
    private val lastFour: String,
    private val cardType: String
) : Runnable {

    override fun run() {
        val creditCardUpdateData = CreditCardUpdateDialog.CreditCardUpdateData()
        creditCardUpdateData.cardNumber = lastFour
        creditCardUpdateData.cardType = cardType

        val applicationContext = activity.applicationContext
        // The data travels through the static current field, not intent extras, so it must be set
        // before the Activity starts.
        CreditCardUpdateDialog.CreditCardUpdateData.current = creditCardUpdateData
        val intent = Intent(applicationContext, CreditCardUpdateDialog::class.java)
        // Starting from the application context, which is not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }
}
