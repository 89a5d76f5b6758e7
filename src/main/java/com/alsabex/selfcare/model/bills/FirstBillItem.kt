/*
 * Bills-screen row wrapping the timeline's first-bill info, identified by the FIRST_BILL_ITEM
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class FirstBillItem(val bill: BillsTimelineResponse.FirstBillInfo) : BillsItem {
    override val id: Int
        get() = BillsEnum.FIRST_BILL_ITEM.ordinal
}
