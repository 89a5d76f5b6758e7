package leaderboard

import app.referral.ReferralDashboard
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.google.gson.annotations.SerializedName

/**
 * The leaderboard page: one [LeadersDetails] per tab, or null when the page has none, the terms
 * and conditions link, the header's title and subtitle, and the banner image.
 */
data class LeaderboardResponse(
    @SerializedName("leaders") val leaders: List<LeadersDetails>? = null,
    @SerializedName("terms_and_condition") val termsAndCondition: ReferralDashboard.TermsAndCondition? = null,
    @SerializedName("summary") val summary: ReferralDashboard.LeaderBoardSummary? = null,
    @SerializedName("image_url") val imageUrl: String? = null
)
