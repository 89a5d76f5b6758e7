/*
 * Bills-screen row wrapping the timeline's usage logs, identified by the USAGE_LOGS_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class UsageLogsItem( val usageLogs: BillsTimelineResponse.UsageLogs) : BillsItem {
    override val id: Int
        get() = BillsEnum.USAGE_LOGS_ITEM.ordinal
}
