/*
 * Profile menu entry for one purchased device, identified to the list by the PURCHASE_ITEM
 * ordinal.
 */
package profile.menu

import app.profile.ProfileResponse
import com.alsabex.selfcare.menu.ProfileMenuEnum

/**
 * Profile purchase info menu item
 */
class PurchaseItem(val purchase: ProfileResponse.PurchaseDevice) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.PURCHASE_ITEM.ordinal;
    }

}
