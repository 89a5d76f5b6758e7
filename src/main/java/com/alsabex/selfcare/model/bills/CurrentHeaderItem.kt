/*
 * Bills-screen header row holding the current bill's title and Currency amount, id
 * CURRENT_HEADER_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

class CurrentHeaderItem(
    val title: String,
    val amount: Currency
) : BillsItem {
    override val id: Int
        get() = BillsEnum.CURRENT_HEADER_ITEM.ordinal
}
