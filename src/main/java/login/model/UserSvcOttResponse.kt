package login.model

import com.google.gson.annotations.SerializedName

/**
 * The one-time token the user service issues for opening a signed-in web page.
 */
data class UserSvcOttResponse(
    @SerializedName("success") val isSuccessful: Boolean = false,
    @SerializedName("result") val result: Result = Result()
) {
    data class Result(
        @SerializedName("token") val token: String? = null
    )
}
