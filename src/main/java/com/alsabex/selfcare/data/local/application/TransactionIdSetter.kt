/*
 * Narrow contract for storing a transaction id; PaymentPrefsStore implements it.
 */
package com.alsabex.selfcare.data.local.application

interface TransactionIdSetter {
    fun setTransactionId(id: String)
}
