/*
 * Referral list entry wrapping a non-null referral code summary, always reported as the referral
 * item view type.
 */
package app.referral.items

import app.referral.ReferralDashboard.ReferralCodeSummary
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class ReferralCodeItem(val referral: ReferralCodeSummary) : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_ITEM
    }
}
