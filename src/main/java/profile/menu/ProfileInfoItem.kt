/*
 * Value-equal menu entry for personal details, editable unless built otherwise, with
 * PROFILE_INFO's ordinal as its layout id.
 */
package profile.menu

import app.profile.ProfileResponse
import com.alsabex.selfcare.menu.ProfileMenuEnum

/**
 * Profile personal info menu item
 */
data class ProfileInfoItem(
    val personalDetails: ProfileResponse.PersonalDetails,
    val isEditable: Boolean = true
) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.PROFILE_INFO.ordinal;
    }

}
