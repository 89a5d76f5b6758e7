package app.purchase

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The state of a shop payment: status is polled until it leaves "PROCESSING"; the texts and the
 * button fill the result dialog or popup.
 */
data class ShopResponse2(
    @JsonName("status") val status: String? = null,
    @JsonName("title") val title: String? = null,
    @JsonName("message") val message: String? = null,
    @JsonName("description") val description: String? = null,
    @JsonName("tcs") val tcs: String? = null,
    @JsonName("dismiss_text") val dismissText: String? = null,
    @JsonName("button") val button: Action.Button? = null
)
