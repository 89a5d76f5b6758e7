/*
 * Analytics settings row with an enabled flag, identified by the ANALYTICS_ITEM ordinal.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class AnalyticsItem(val enabled: Boolean) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.ANALYTICS_ITEM.ordinal
    }
}
