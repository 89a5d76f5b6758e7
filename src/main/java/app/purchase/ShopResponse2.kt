package app.purchase

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The state of a shop payment: status is polled until it leaves "PROCESSING"; the texts and the
 * button fill the result dialog or popup.
 */
data class ShopResponse2(
    @SerializedName("status") val status: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("tcs") val tcs: String? = null,
    @SerializedName("dismiss_text") val dismissText: String? = null,
    @SerializedName("button") val button: Action.Button? = null
)
