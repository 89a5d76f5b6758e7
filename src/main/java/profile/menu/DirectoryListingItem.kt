/*
 * Profile menu entry for the directory listing that carries an enabled flag; its layout id is the
 * enum ordinal.
 */
package profile.menu

import com.alsabex.selfcare.menu.ProfileMenuEnum

/**
 * Directory listing info menu item
 */
class DirectoryListingItem(
    val enabled: Boolean
) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.DIRECTORY_LISTING_ITEM.ordinal;
    }

}
