package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

class HelpFeaturedItems(val featuredItem: HelpResponse.Featured) : HelpSectionItems {

    override val id: Int
        get() = HelpEnum.FEATURED_ITEM.ordinal
}
