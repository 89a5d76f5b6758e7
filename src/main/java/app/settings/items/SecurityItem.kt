/*
 * Security settings row with the SECURITY_ITEM id. settingsId defaults to 3011 and getId ignores
 * it.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class SecurityItem(val settingsId: Int = 3011) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.SECURITY_ITEM.ordinal
    }
}
