package app.payment

import com.google.gson.annotations.SerializedName as b

/**
 * Body of the save-and-get-card call: the gateway the card is saved with, e.g.
 * PaymentResponse.GateWay.stripe.name.
 */
data class PaymentRequest(
    @b("gateway")
    var gateway: String
)
