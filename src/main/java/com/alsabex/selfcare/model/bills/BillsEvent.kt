package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.v2.sphere.service.model.Currency

/**
 * One-off events of the bills screen.
 */
sealed class BillsEvent {

    // Opens the pay-bill dialog for one bill, charged to the card with the given id.
    data class PayBill(
        val billId: String?,
        val popupTitle: String?,
        val billTime: String?,
        val amount: Currency?,
        val cardId: String?
    ) : BillsEvent()
}
