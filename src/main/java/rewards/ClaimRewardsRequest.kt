package rewards

import com.google.gson.annotations.SerializedName

/**
 * Claims the reward of an earn-and-burn activity for the user's service.
 */
data class ClaimRewardsRequest(
    @SerializedName("activity_type") val activityType: String?,
    @SerializedName("service_instance_number") val serviceInstanceNumber: String,
    @SerializedName("user_id") val userId: String
)
