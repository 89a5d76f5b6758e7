package rewards

import com.google.gson.annotations.SerializedName

/**
 * Claims the reward of a check-in activity for the user's service.
 */
data class CheckInClaimRequest(
    @SerializedName("activity_name") val activityName: String?,
    @SerializedName("service_instance_number") val serviceInstanceNumber: String,
    @SerializedName("user_id") val userId: String
)
