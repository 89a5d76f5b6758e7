/*
 * Bills-screen row holding one timeline banner, with the BANNER_ITEM ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsBannerItem(val bannerItem: BillsTimelineResponse.Banner): BillsItem{
    override val id: Int
        get() = BillsEnum.BANNER_ITEM.ordinal
}
