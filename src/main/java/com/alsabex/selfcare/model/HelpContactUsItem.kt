package com.alsabex.selfcare.model

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.HelpEnum

class HelpContactUsItem(
    val action: Action?,
    val title: String,
    val desc: String
) : HelpSectionItems {

    override val id: Int
        get() = HelpEnum.CONTACT_US_ITEM.ordinal
}
