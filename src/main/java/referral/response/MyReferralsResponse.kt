package referral.response

import com.alsabex.selfcare.v2.referral.model.Leader

/**
 * The summary may be null; the details list may not.
 */
data class MyReferralsResponse(
    @ys.b("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary?,
    @ys.b("referred_friends_details") val referredFriendsDetails: List<Leader>
)
