/*
 * Gson model of a purchase reply: an optional numeric code and a Result that nests the
 * subscription, its arguments and a popup. Every field is nullable with a null default, so keys
 * missing from the JSON stay null.
 */
package app.purchase

import com.google.gson.annotations.SerializedName
import app.purchase.Action

data class BuyCirclesInfiniteResponse(
    @SerializedName("result") val result: Result? = null,
    @SerializedName("code") val code: Int? = null
) {
    /**
     * Any of the three parts can be absent on its own, so each one needs its own null check before
     * use.
     */
    data class Result(
        @SerializedName("args") val args: Args? = null,
        @SerializedName("sub") val sub: Sub? = null,
        @SerializedName("popup") val popup: Popup? = null
    ) {
        data class Sub(
            @SerializedName("fromDate") val fromDate: String? = null,
            @SerializedName("productId") val productId: String? = null,
            @SerializedName("recurrent") val recurrent: Boolean? = null,
        )

        data class Args(
            @SerializedName("serviceInstanceNumber") val serviceInstanceNumber: String? = null,
            @SerializedName("msisdn") val msisdn: String? = null,
        )

        data class Popup(
            @SerializedName("button") val button: Button? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("message") val message: String? = null,
            @SerializedName("action") val action: Action? = null
        ) {
            /**
             * The button's Action is separate from the popup's own action, so the two can differ.
             */
            data class Button(
                @SerializedName("title") val title: String? = null,
                @SerializedName("action") val action: Action? = null,
            )

        }

    }
}
