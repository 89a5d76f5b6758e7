/*
 * Adapts dashboard referral data to ReferralShareProvider. Each property is a getter over a
 * constructor value. The activity is read from the host fragment on every access, so it is null
 * while the fragment is detached.
 */
package app.dashboard.views

import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import com.alsabex.selfcare.v2.dashboard.DashboardFragment

class ReferralInfo(
    private val host: DashboardFragment,
    private val referralText: String,
    private val shareMessage: String,
    private val shareLink: String?,
    private val amount: Double,
    private val campaignName: String
) :
    ReferralShareProvider {
    override val fragment: FragmentActivity?
        get() {
        return host.getActivity()
    }

    /**
     * The values map across by position: referralCode returns shareMessage, percent returns
     * amount, displayName returns referralText and colorHex returns campaignName.
     */
    override val referralCode: String
        get() {
        return shareMessage
    }

    override val percent: Double
        get() {
        return amount
    }

    override val shareUrl: String
        get() {
        // A null share link is returned as an empty string, which keeps this property non-null.
        return shareLink ?: ""
    }

    override val displayName: String
        get() {
        return referralText
    }

    override val colorHex: String
        get() {
        return campaignName
    }
}
