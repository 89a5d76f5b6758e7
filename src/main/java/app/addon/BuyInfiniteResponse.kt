package app.addon

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Answer to a Circles Infinite purchase or deactivation: an optional popup to show the user.
 */
data class BuyInfiniteResponse(
    @b("code") val code: Int? = null,
    @b("result") val result: Result? = null
) {
    data class Result(
        @b("popup") val popup: Popup? = null
    )

    data class Popup(
        @b("title") val title: String? = null,
        @b("message") val message: String? = null,
        @b("button") val button: Action.Button? = null,
        @b("action") val action: Action? = null
    )
}
