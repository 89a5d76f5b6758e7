/*
 * Referral list entry wrapping optional terms and conditions, always reported as the terms and
 * condition view type.
 */
package app.referral.items

import app.referral.ReferralDashboard.TermsAndCondition
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class TermsItem(val terms: TermsAndCondition?) : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_TERMS_AND_CONDITION
    }

}
