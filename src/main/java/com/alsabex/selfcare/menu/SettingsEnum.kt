/*
 * Lists the kinds of entries on the settings screen as serializable constants.
 */
package com.alsabex.selfcare.menu

import java.io.Serializable

enum class SettingsEnum: Serializable {
    HEADER_ITEM,
    ROAMING_INFO,
    ROAMING_DISPLAY,
    ROAMING_RATES,
    MARKETING,
    ABOUT_INFO,
    PARENTAL_CONTROL_ITEM,
    SECURITY_ITEM,
    ANALYTICS_ITEM,
    BOOST_ITEM,
    RESET_ITEM,
    DEBUG_ITEM
}
