/*
 * Roaming rates row with the ROAMING_RATES id. settingsId defaults to 5003 and getId ignores it.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class RoamingRatesItem(val settingsId: Int = 5003) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.ROAMING_RATES.ordinal
    }
}
