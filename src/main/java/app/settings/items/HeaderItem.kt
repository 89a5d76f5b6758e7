/*
 * Section header row. As a data class, headers with equal text compare equal and all share the
 * HEADER_ITEM id.
 */
package app.settings.items

import com.alsabex.selfcare.menu.SettingsEnum

data class HeaderItem(val header: String) : SettingItem {
    override fun getId(): Int {
       return SettingsEnum.HEADER_ITEM.ordinal
    }

    override fun toString(): String {
        return "SettingsHeaderItem(header=$header)"
    }
}
