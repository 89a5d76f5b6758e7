/*
 * Gson response that reads the claimed benefit from claimed_benefit into a mutable property.
 */
package app.rewards

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.badges.RewardBenefit

data class ClaimResponse(
    @field:SerializedName("claimed_benefit")
    var benefit: RewardBenefit
)
