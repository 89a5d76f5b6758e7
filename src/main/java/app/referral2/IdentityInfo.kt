package app.referral2

/**
 * The identity_info setting: the letters of the identity number shown for verification.
 */
data class IdentityInfo(
    val firstLetter: String?,
    val lastLetter: String?,
    val validForVerification: Boolean
)
