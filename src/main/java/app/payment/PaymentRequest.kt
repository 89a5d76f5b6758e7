package app.payment

import com.google.gson.annotations.SerializedName

/**
 * Body of the save-and-get-card call: the gateway the card is saved with, e.g.
 * PaymentResponse.GateWay.stripe.name.
 */
data class PaymentRequest(
    @SerializedName("gateway")
    var gateway: String
)
