/*
 * Reset settings row with no data, identified by the RESET_ITEM ordinal.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class ResetItem() : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.RESET_ITEM.ordinal
    }
}
