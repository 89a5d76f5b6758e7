/*
 * Settings menu entry carrying a value and a count, with SETTINGS_ITEM's ordinal as its layout id.
 */
package profile.menu

import com.alsabex.selfcare.menu.ProfileMenuEnum

/**
 * Profile settings info menu item
 */
class SettingsItem(val value: Int, val count: Int) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.SETTINGS_ITEM.ordinal;
    }

}
