package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/**
 * A section header. With a dark background it is drawn as the show-all title row.
 */
class HelpHeaderItem(
    val headerText: String?,
    val isDarkBackgroundRequired: Boolean
) : HelpSectionItems {

    override val id: Int
        get() = if (isDarkBackgroundRequired) HelpEnum.TITLE_ITEM.ordinal else HelpEnum.HEADER_ITEM.ordinal
}
