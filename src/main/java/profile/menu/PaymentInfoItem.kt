/*
 * Profile menu entry holding the profile's payment details, reported to the list as the
 * PAYMENT_INFO ordinal.
 */
package profile.menu

import app.profile.ProfileResponse
import com.alsabex.selfcare.menu.ProfileMenuEnum

/**
 * Profile payment info menu item
 */
class PaymentInfoItem(
    val paymentInfo: ProfileResponse.PaymentDetails
) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.PAYMENT_INFO.ordinal;
    }

}
