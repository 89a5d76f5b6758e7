package app.addon

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Answer to a Circles Infinite purchase or deactivation: an optional popup to show the user.
 */
data class BuyInfiniteResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("result") val result: Result? = null
) {
    data class Result(
        @SerializedName("popup") val popup: Popup? = null
    )

    data class Popup(
        @SerializedName("title") val title: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("button") val button: Action.Button? = null,
        @SerializedName("action") val action: Action? = null
    )
}
