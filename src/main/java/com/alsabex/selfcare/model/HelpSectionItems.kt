package com.alsabex.selfcare.model

/**
 * A row of the help screen. The id is the ordinal of the row's HelpEnum entry and doubles as its
 * view type.
 */
interface HelpSectionItems {
    val id: Int
}
