package app.referral.items

import app.referral.ReferralDashboard.ReferralReward
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

/**
 * Built only for a reward the referral data holds.
 */
class RewardItem(val reward: ReferralReward) : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_REWARD_ITEM
    }
}
