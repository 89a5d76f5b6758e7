package leaderboard

import app.referral.ReferralDashboard
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.google.gson.annotations.SerializedName as b

/**
 * The leaderboard page: one [LeadersDetails] per tab, or null when the page has none, and the
 * terms and conditions link.
 */
data class LeaderboardResponse(
    @b("leaders") val leaders: List<LeadersDetails>? = null,
    @b("terms_and_condition") val termsAndCondition: ReferralDashboard.TermsAndCondition? = null
)
