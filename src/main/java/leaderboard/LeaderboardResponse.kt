package leaderboard

import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.google.gson.annotations.SerializedName as b

/**
 * The leaderboard page: one [LeadersDetails] per tab, or null when the page has none.
 */
data class LeaderboardResponse(
    @b("leaders") val leaders: List<LeadersDetails>? = null
)
