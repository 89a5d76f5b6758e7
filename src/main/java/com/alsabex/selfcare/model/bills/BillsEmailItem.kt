/*
 * Bills-screen row carrying the timeline's email section, identified by the EMAIL_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsEmailItem(
    val email: BillsTimelineResponse.Email
) : BillsItem {
    override val id: Int
        get() = BillsEnum.EMAIL_ITEM.ordinal
}
