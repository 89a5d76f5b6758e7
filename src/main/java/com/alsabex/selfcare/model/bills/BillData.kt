package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

/**
 * A pending bill row: its texts, up to four button labels (a null label hides that button) and
 * the bill's date.
 */
class BillData(
    val title: String?,
    val subtitle: String?,
    val detail: String?,
    val billDate: String?,
    val firstButtonText: String?,
    val secondButtonText: String?,
    val thirdButtonText: String?,
    val fourthButtonText: String?
) : BillsItem {

    override val id: Int
        get() = BillsEnum.PENDING_BILL_ITEM.ordinal
}
