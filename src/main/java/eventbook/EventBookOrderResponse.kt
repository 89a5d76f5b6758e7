package eventbook

data class EventBookOrderResponse(
    @ys.b("order_id")
    val orderId: String,

    @ys.b("payment_debit_response")
    val paymentDebitResponse: PaymentDebitResponse,
) {
    /**
     * result is nullable whatever success holds, so check both.
     */
    data class PaymentDebitResponse(
        @ys.b("success")
        val success: Boolean,

        @ys.b("result")
        val result: Result?
    ) {
        /**
         * action and actionObj may each be null on their own.
         */
        data class Result(
            @ys.b("action")
            val action: String?,

            @ys.b("action_obj")
            val actionObj: ActionObj?
        ) {
            /**
             * Unlike its parents, every field here is non-null, including the header map.
             */
            data class ActionObj(
                @ys.b("type")
                val type: String,

                @ys.b("url")
                val url: String,

                @ys.b("body")
                val body: String,

                @ys.b("header")
                val header: Map<String, String>,
            )
        }
    }
}
