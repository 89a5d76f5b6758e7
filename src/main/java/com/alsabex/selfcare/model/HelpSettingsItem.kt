package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

class HelpSettingsItem(val setting: HelpResponse.OtherItem) : HelpSectionItems {

    override val id: Int
        get() = HelpEnum.SETTINGS_ITEM.ordinal
}
