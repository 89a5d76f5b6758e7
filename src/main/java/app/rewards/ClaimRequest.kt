package app.rewards

/**
 * Both ids are private, so they are set only through the constructor and cannot be read from
 * outside.
 */
data class ClaimRequest(
    @field:ys.b("benefit_id")
    private val benefitId: String,
    @field:ys.b("challenge_id")
    private val challengeId: String
)
