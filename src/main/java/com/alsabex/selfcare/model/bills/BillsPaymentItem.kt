/*
 * Bills-screen row wrapping one timeline payment method (PaymentMethod2), identified by the
 * PAYMENT_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsPaymentItem(
    val paymentType: BillsTimelineResponse.PaymentMethod2
) : BillsItem {
    override val id: Int
        get() = BillsEnum.PAYMENT_ITEM.ordinal
}
