/*
 * Debug settings row with no data, identified by the DEBUG_ITEM ordinal.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class DebugItem : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.DEBUG_ITEM.ordinal
    }
}
