/*
 * Parses the reply to a purchase into a status code, an optional error and a result holding a
 * popup; the accessors flatten the popup's title, message and button title for display.
 */
package app.boost2

import app.error.ApiError
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class PurchaseBoostResponse(

    @SerializedName("code") val code: Int? = null,
    @SerializedName("result") val result: Result? = null,
    @SerializedName("error") val error: ApiError? = null

) {
    val title: String? get() = result?.popup?.title
    val message: String? get() = result?.popup?.message
    val buttonTitle get() = result?.popup?.button?.title
    /**
     * Walks the button's action down to its link, and any null along the way gives an empty string
     * instead of null.
     */
    val deepLink get() = result?.popup?.button?.action?.data?.deepLink?.link.orEmpty()

    data class Result(
        @SerializedName("popup") val popup: Popup? = null
    ) {
        // Maps message to description and passes null as the second argument; the cancel button is
        // not carried over.
        fun toPopup(): Action.Popup {
            return Action.Popup(popup?.button, null, title = popup?.title, description = popup?.message)
        }

        data class Popup(
            @SerializedName("title") val title: String? = null,
            @SerializedName("message") val message: String? = null,
            @SerializedName("button") val button: Action.Button? = null,
            @SerializedName("cancel") val cancel: Action.Button? = null
        )
    }
}
