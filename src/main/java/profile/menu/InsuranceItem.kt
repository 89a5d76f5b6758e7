/*
 * Profile menu entry wrapping insurance policies and partners; its layout id is INSURANCE_ITEM's
 * ordinal, so reordering ProfileMenuEnum changes it.
 */
package profile.menu

import com.alsabex.selfcare.menu.ProfileMenuEnum
import insurance3.InsurancePoliciesAndPartnersModel

/**
 * Profile insurance info menu item
 */
class InsuranceItem(
    val insurance: InsurancePoliciesAndPartnersModel
) : ProfileMenuItem {

    override fun getLayoutId(): Int {
        return ProfileMenuEnum.INSURANCE_ITEM.ordinal;
    }

}
