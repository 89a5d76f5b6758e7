package com.alsabex.api.model.stripe

import com.google.gson.annotations.SerializedName as b

/**
 * result defaults to null and status to 0.
 */
data class PaymentResponse(
    @b("result")
    var result: Result? = null,
    @b("status")
    var status: Int = 0
) {
    /**
     * Result.gateway is a String; GateWay.stripe.name yields "stripe".
     */
    enum class GateWay {
        stripe
    }

    /**
     * paymentReferenceId, uuid and gateway have no defaults, so each Result needs all three.
     */
    data class Result(
        @b("payment_reference_id")
        var paymentReferenceId: String,

        @b("uuid")
        var uuid: String,

        @b("gateway")
        var gateway: String,

        @b("message")
        var message: String? = null,

        @b("action")
        var action: String? = null,

        @b("action_object")
        var actionObject: ActionObject? = null,

        @b("ref_num")
        var refNum: String? = null,

        @b("url")
        var url: String? = null
    )

    data class ActionObject(
        @b("secret_key")
        var secretKey: String,
        @b("publishable_key")
        var publishableKey: String,
        @b("url")
        var url: String
    )

}
