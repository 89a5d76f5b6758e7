package com.alsabex.selfcare.model.bills

/**
 * The bill a detail row points at: its id and the date it was issued.
 */
class BillDetailModel(val billId: String?, val billDate: String?) {

    val id: String?
        get() = billId
}
