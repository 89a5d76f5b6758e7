package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

class HelpSupportHeader(val headerText: String?) : HelpSectionItems {

    override val id: Int
        get() = HelpEnum.SUPPORT_ITEM.ordinal
}
