package referral.response

/**
 * All three texts are non-null, so each must be present.
 */
data class ReferredFriendsSummary(
    @ys.b("subtitle") val subtitle: String,
    @ys.b("description") val description: String,
    @ys.b("title") val title: String
)
