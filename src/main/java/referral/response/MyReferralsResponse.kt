/*
 * Gson mapping of the referrals reply: an optional summary plus the referred friends as `Leader`
 * entries.
 */
package referral.response

import com.google.gson.annotations.SerializedName
import com.alsabex.selfcare.v2.referral.model.Leader

data class MyReferralsResponse(
    @SerializedName("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary?,
    @SerializedName("referred_friends_details") val referredFriendsDetails: List<Leader>
)
