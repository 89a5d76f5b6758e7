/*
 * One bills-screen row holding the full past-bills list; an empty list is still one
 * HISTORY_LIST_ITEM item.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsHistoryItem(
    val history: List<BillsTimelineResponse.Bills>
) : BillsItem {
    override val id: Int
        get() = BillsEnum.HISTORY_LIST_ITEM.ordinal

    override fun toString() = "BillsHistoryItem(history=$history)"
}
