package com.alsabex.selfcare.menu

/**
 * Row types of the help screen. Each help item's id is the ordinal of its entry, and the adapter
 * uses that id as the view type.
 */
enum class HelpEnum {
    HEADER_ITEM,
    TITLE_ITEM,
    SETTINGS_ITEM,
    FEATURED_ITEM,
    SUPPORT_ITEM,
    SEARCH_ITEM,
    DYNAMIC_FAQS_ITEM,
    CONTACT_US_ITEM,
    PORTIN_STATUS_ITEM,
    WAIVER_REQUEST_FORM
}
