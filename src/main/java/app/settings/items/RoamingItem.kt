/*
 * Roaming status row with the ROAMING_INFO id. It carries titles, texts, a roaming flag, popup
 * entries and an apiKey, and most of these are nullable. isEnabled defaults to true, but the
 * parameters after it have no defaults, so a caller that omits isEnabled must name every later
 * argument.
 */
package app.settings.items

import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.menu.SettingsEnum

data class RoamingItem(
    val title: String?,
    val subtitle: String?,
    val isRoaming: Boolean?,
    val processingText: String?,
    val isEnabled: Boolean = true,
    val type: String?,
    val list: List<RoamingPopupItem?>,
    val text: String?,
    val apiKey: String
    ) : SettingItem {

    override fun getId(): Int {
        return SettingsEnum.ROAMING_INFO.ordinal
    }

    override fun toString(): String {
        return "SettingRoamingItem(title=$title, subtitle=$subtitle, isRoaming=$isRoaming, processingText=$processingText, isEnabled=$isEnabled, type=$type, list=$list, text=$text, apiKey=$apiKey)"
    }
}
