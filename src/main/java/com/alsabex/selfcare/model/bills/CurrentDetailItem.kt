package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

/**
 * One charge line of the current bill: its title and formatted amount, and the bill it is on.
 */
class CurrentDetailItem(val title: String?, val amount: String?, billId: String?, billDate: String?) : BillsItem {

    val detail = BillDetailModel(billId, billDate)

    override val id: Int
        get() = BillsEnum.CURRENT_LIST_ITEM.ordinal
}
