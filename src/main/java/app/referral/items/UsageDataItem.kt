/*
 * Referral list entry holding an optional bonus history list, always reported as the usage data
 * view type.
 */
package app.referral.items

import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

class UsageDataItem(val usageData: List<BonusHistoryModel>?) : ReferralItem {

    override val item: ReferralsEnum get() {
        return ReferralsEnum.REFERRAL_USAGE_DATA_ITEM
    }
}
