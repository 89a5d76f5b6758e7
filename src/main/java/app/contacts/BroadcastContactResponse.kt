package app.contacts

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Outcome of a referral SMS broadcast: "success" tells whether it went out, message names the
 * result shown to the user, and error carries the title and message shown when it failed.
 */
data class BroadcastContactResponse(
    @SerializedName("success")
    val isSuccess: Boolean = false,

    @SerializedName("message")
    val message: String = "",

    @SerializedName("result")
    val result: Result? = null,

    @SerializedName("data")
    val data: Action? = null,

    @SerializedName("error")
    val error: Error? = null
) {
    data class Result(
        @SerializedName("details")
        val details: String? = null
    )

    data class Error(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("message")
        val message: String? = null
    )
}
