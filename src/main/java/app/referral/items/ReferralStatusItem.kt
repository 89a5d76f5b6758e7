/*
 * Referral list entry for referred-friends status whose view type is chosen from the referred
 * count on every read.
 */
package app.referral.items

import app.referral.ReferralDashboard.ReferredFriendsSummary
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class ReferralStatusItem(val status: ReferredFriendsSummary?) : ReferralItem {

    override val item: ReferralsEnum get() {
        // A count of 0 gives REFERRAL_FIRST_ITEM; a null status compares unequal to 0 and gives
        // REFERRED_ITEM.
        when (status?.friendsReferredCount == 0) {
            true -> return ReferralsEnum.REFERRAL_FIRST_ITEM
            else -> return ReferralsEnum.REFERRED_ITEM
        }
    }
}
