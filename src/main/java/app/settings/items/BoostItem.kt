/*
 * Boost settings row with an enabled flag, identified by the BOOST_ITEM ordinal.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

class BoostItem(val enabled: Boolean) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.BOOST_ITEM.ordinal
    }
}
