/*
 * Bills-screen row wrapping the timeline's instant charges, identified by the INSTANT_CHARGE_ITEM
 * ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class InstantChargeItem(val instantCharge: BillsTimelineResponse.InstantCharges) : BillsItem {
    override val id: Int
        get() = BillsEnum.INSTANT_CHARGE_ITEM.ordinal
}
