/*
 * Gson request body that sends a benefit id and a challenge id under snake_case keys.
 */
package app.rewards

import com.google.gson.annotations.SerializedName

data class ClaimRequest(
    @field:SerializedName("benefit_id")
    private val benefitId: String,
    @field:SerializedName("challenge_id")
    private val challengeId: String
)
