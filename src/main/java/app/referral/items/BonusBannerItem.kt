/*
 * Referral list entry with no data that always reports the bonus banner view type.
 */
package app.referral.items

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class BonusBannerItem : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_BONUS_BANNER_ITEM
    }
}
