/*
 * Value-equal menu entry for the billing address, editable unless built otherwise, with
 * BILLING_INFO's ordinal as its layout id.
 */
package profile.menu

import app.profile.ProfileResponse
import com.alsabex.selfcare.menu.ProfileMenuEnum

/**
 * Profile billing info menu item
 */
data class ProfileBillingInfoItem(
    val billingAddress: ProfileResponse.BillingAddress,
    val isEditable: Boolean = true
) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.BILLING_INFO.ordinal;
    }

}
