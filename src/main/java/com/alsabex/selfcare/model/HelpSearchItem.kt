package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/**
 * The search row; it carries no data.
 */
class HelpSearchItem : HelpSectionItems {

    override val id: Int
        get() = HelpEnum.SEARCH_ITEM.ordinal
}
