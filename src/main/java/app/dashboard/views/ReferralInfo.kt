package app.dashboard.views

import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import com.alsabex.selfcare.v2.dashboard.DashboardFragment

class ReferralInfo(
    private val fragment: DashboardFragment,
    private val referralCode: String,
    private val shareMessage: String,
    private val shareLink: String?,
    private val amount: Double,
    private val campaignName: String
) :
    ReferralShareProvider {
    override fun getFragment(): FragmentActivity? {
        return fragment.getActivity()
    }

    /**
     * Backs the ReferralShareProvider contract from the constructor values.
     */
    override fun getReferralCode(): String {
        return shareMessage
    }

    override fun getAmount(): Double {
        return amount
    }

    /**
     * A null share link is reported as an empty string, because the contract returns non-null.
     */
    override fun getAdjRedirectLink(): String {
        return shareLink ?: ""
    }

    override fun getMessageBody(): String {
        return referralCode
    }

    override fun getCampaignName(): String {
        return campaignName
    }
}
