/*
 * Bills-screen row wrapping the timeline's upcoming bill, identified by the UP_COMING_BILL_ITEM
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class UpComingBillItem(val upComingBill: BillsTimelineResponse.UpcomingBill) : BillsItem {
    override val id: Int
        get() = BillsEnum.UP_COMING_BILL_ITEM.ordinal
}
