/*
 * Records the payment transaction id in the "payment_pref" preference store under the key
 * "txn_id", fulfilling TransactionIdSetter.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import prefs.PreferenceStore

class PaymentPrefsStore(context: Context) : PreferenceStore(context, "payment_pref", false), TransactionIdSetter {

    override fun setTransactionId(value: String) {
        putString("txn_id", value, false)
    }

}
