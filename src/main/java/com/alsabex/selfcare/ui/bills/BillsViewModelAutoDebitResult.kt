/*
 * Applies an auto debit response to one payment item. In this file, BillResendResponse is an alias
 * for api.billing.AutoDebitResponse.
 */
package com.alsabex.selfcare.ui.bills

import api.billing.AutoDebitResponse as BillResendResponse
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import kotlin.jvm.functions.Function1
import logging.Logger

private class BillsViewModelAutoDebitResult(
    private val billsPaymentItem: BillsPaymentItem,
    private val model: BillsViewModel,
    private val position: Int
) : Function1<BillResendResponse, Unit> {
    override fun invoke(p1: BillResendResponse) {
        // Any code of 0 or above counts as success. For example, code 0 copies enabledState into
        // the item and reports it with its position. Code -1 logs the code and posts a
        // GeneralServiceException that carries it. autoDebit must be non-null when the call
        // succeeds.
        if (p1.code > -1) {
            billsPaymentItem.paymentType.autoDebit!!.enabled = p1.enabledState
            model.billsPaymentItemUpdate.value = Pair(billsPaymentItem, position)
        } else {
            Logger.log("Error on update AutoDebit ${p1.code}")
            model.error.value = Pair(
                true,
                GeneralServiceException(
                    p1.code,
                    null,
                    null,
                    "Error on update AutoDebit")
            )
        }
    }
}
