package rewards

import com.google.gson.annotations.SerializedName

/**
 * The answer to a reward claim. A code of -1 means none was sent.
 */
data class RewardsResponse(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("message") val message: String? = null
)
