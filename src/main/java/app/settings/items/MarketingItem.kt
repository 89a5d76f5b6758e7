/*
 * Marketing settings row with the MARKETING id. settingsId defaults to 3023 and is the only field
 * that counts in data-class equality.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

data class MarketingItem(val settingsId: Int = 3023) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.MARKETING.ordinal
    }

    override fun toString(): String {
        return "SettingMarketingItem(settingsId=$settingsId)"
    }
}
