/*
 * Gson model for a payment call's reply, holding a numeric status and an optional Result that
 * carries the payment references, the gateway name, and any follow-up action with its keys or URL.
 * The nested types are only built by deserialization, with Result and ActionObject nested inside
 * the outer response.
 */
package com.alsabex.api.model.stripe

import com.google.gson.annotations.SerializedName

data class PaymentResponse(
    @SerializedName("result")
    var result: Result? = null,
    @SerializedName("status")
    var status: Int = 0
) {
    /**
     * Holds one lowercase constant, while Result.gateway remains a plain String.
     */
    enum class GateWay {
        stripe
    }

    data class Result(
        @SerializedName("payment_reference_id")
        var paymentReferenceId: String,

        @SerializedName("uuid")
        var uuid: String,

        @SerializedName("gateway")
        var gateway: String,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("action")
        var action: String? = null,

        @SerializedName("action_object")
        var actionObject: ActionObject? = null,

        @SerializedName("ref_num")
        var refNum: String? = null,

        @SerializedName("url")
        var url: String? = null
    )

    /**
     * Filled from "action_object" alongside Result.action, and holds keys plus a URL.
     */
    data class ActionObject(
        @SerializedName("secret_key")
        var secretKey: String,
        @SerializedName("publishable_key")
        var publishableKey: String,
        @SerializedName("url")
        var url: String
    )

}
