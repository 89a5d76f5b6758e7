package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

/**
 * One charge line of the current bill: its title and formatted amount.
 */
class CurrentDetailItem(val title: String?, val amount: String?) : BillsItem {

    override val id: Int
        get() = BillsEnum.CURRENT_LIST_ITEM.ordinal
}
