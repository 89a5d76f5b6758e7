/*
 * Referral list entry holding an optional description text, always reported as the description
 * view type.
 */
package app.referral.items

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class DescriptionItem(val description: String?) : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_DESCRIPTION_ITEM
    }

}
