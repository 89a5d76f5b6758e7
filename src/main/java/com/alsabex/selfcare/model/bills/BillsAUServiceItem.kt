/*
 * Bills-screen row wrapping the timeline's AU services status; its id is the AU_SERVICE_ITEM
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsAUServiceItem(
    val auServices: BillsTimelineResponse.AUServicesStatus
) : BillsItem {
    override val id: Int
        get() = BillsEnum.AU_SERVICE_ITEM.ordinal
}
