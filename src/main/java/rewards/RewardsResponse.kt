package rewards

import com.google.gson.annotations.SerializedName

/**
 * The answer to a reward claim. A code of -1 means none was sent. A granted claim carries
 * success, a refused one failure.
 */
data class RewardsResponse(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("message") val message: String? = null,
    @SerializedName("success") val success: Success? = null,
    @SerializedName("failure") val failure: Failure? = null
) {
    data class Success(
        @SerializedName("status") val status: String? = null,
        @SerializedName("detail") val detail: Detail? = null,
        @SerializedName("first_time") val firstTime: Boolean? = null
    )

    /** The reward that was granted. */
    data class Detail(
        @SerializedName("name") val name: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null
    )

    data class Failure(
        @SerializedName("status") val status: String? = null
    )
}
