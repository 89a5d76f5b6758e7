package app.purchase

import com.google.gson.annotations.SerializedName as JsonName

/**
 * orderRef and orderId come from two separate JSON keys.
 */
data class BuyEntertainerResponse(
    @JsonName("order_ref") val orderRef: String? = null,
    @JsonName("order_id") val orderId: String? = null,
    @JsonName("title") val title: String? = null,
    @JsonName("message") val message: String? = null,
    @JsonName("type") val type: Int? = null
) {
    /** A result shown as a dialog of the given type, with no order. */
    constructor(title: String?, message: String?, type: Int) : this(null, null, title, message, type)
}
