/*
 * Referral list entry wrapping an optional leaderboard summary; its item getter always returns the
 * leaderboard view type.
 */
package app.referral.items

import app.referral.ReferralDashboard.LeaderBoardSummary
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class LeaderBoardItem(val board: LeaderBoardSummary?) : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_LEADER_BOARD_ITEM
    }
}
