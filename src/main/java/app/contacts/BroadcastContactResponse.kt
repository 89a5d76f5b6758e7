package app.contacts

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Outcome of a referral SMS broadcast: "success" tells whether it went out, message names the
 * result shown to the user, and error carries the title and message shown when it failed.
 */
data class BroadcastContactResponse(
    @JsonName("success")
    val isSuccess: Boolean = false,

    @JsonName("message")
    val message: String = "",

    @JsonName("result")
    val result: Result? = null,

    @JsonName("data")
    val data: Action? = null,

    @JsonName("error")
    val error: Error? = null
) {
    data class Result(
        @JsonName("details")
        val details: String? = null
    )

    data class Error(
        @JsonName("title")
        val title: String? = null,
        @JsonName("message")
        val message: String? = null
    )
}
