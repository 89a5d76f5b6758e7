/*
 * Reply to an order request: the created order id plus the payment debit outcome. The debit result
 * may hold an action with a nested object giving a request type, URL, body and headers. The
 * result, the action and that object may each be null.
 */
package eventbook

import com.google.gson.annotations.SerializedName

data class EventBookOrderResponse(
    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("payment_debit_response")
    val paymentDebitResponse: PaymentDebitResponse,
) {
    data class PaymentDebitResponse(
        @SerializedName("success")
        val success: Boolean,

        @SerializedName("result")
        val result: Result?
    ) {
        data class Result(
            @SerializedName("action")
            val action: String?,

            @SerializedName("action_obj")
            val actionObj: ActionObj?
        ) {
            data class ActionObj(
                @SerializedName("type")
                val type: String,

                @SerializedName("url")
                val url: String,

                @SerializedName("body")
                val body: String,

                @SerializedName("header")
                val header: Map<String, String>,
            )
        }
    }
}
