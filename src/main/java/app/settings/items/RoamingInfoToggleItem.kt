/*
 * Roaming display toggle row with the ROAMING_DISPLAY id. It carries two flags, and isEnabled
 * defaults to false. Both flags count in equality and appear in toString.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

data class RoamingInfoToggleItem(
    val roamingEnabledOnDashboard: Boolean,
    val isEnabled: Boolean = false
) : SettingItem {

    override fun getId(): Int {
        return SettingsEnum.ROAMING_DISPLAY.ordinal
    }

    override fun toString(): String {
        return "SettingRoamingInfoToggleItem(roamingEnabledOnDashboard=$roamingEnabledOnDashboard, isEnabled=$isEnabled)"
    }
}
