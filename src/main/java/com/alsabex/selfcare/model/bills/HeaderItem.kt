/*
 * Plain text header row whose id is the HEADER_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

class HeaderItem(
    val text: String
) : BillsItem {
    override val id: Int
        get() = BillsEnum.HEADER_ITEM.ordinal
}
