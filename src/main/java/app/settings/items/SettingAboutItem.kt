/*
 * About row with the ABOUT_INFO id. It is a data class whose equality compares settingsId, which
 * defaults to 3002.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

data class SettingAboutItem(val settingsId: Int = 3002) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.ABOUT_INFO.ordinal
    }
}
