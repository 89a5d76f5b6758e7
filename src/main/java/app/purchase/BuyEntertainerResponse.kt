package app.purchase

import com.google.gson.annotations.SerializedName

/**
 * orderRef and orderId come from two separate JSON keys.
 */
data class BuyEntertainerResponse(
    @SerializedName("order_ref") val orderRef: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("type") val type: Int? = null
) {
    /** A result shown as a dialog of the given type, with no order. */
    constructor(title: String?, message: String?, type: Int) : this(null, null, title, message, type)
}
