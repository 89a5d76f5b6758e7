package app.purchase

import com.google.gson.annotations.SerializedName as JsonName
import app.purchase.Action

/**
 * This nested Result is separate from app.shopback.Result. Its keys are camelCase, not snake_case.
 */
data class BuyCirclesInfiniteResponse(
    @JsonName("result") val result: Result? = null,
    @JsonName("code") val code: Int? = null
) {
    data class Result(
        @JsonName("args") val args: Args? = null,
        @JsonName("sub") val sub: Sub? = null,
        @JsonName("popup") val popup: Popup? = null
    ) {
        /**
         * All fields are nullable, so recurrent can be true, false or absent.
         */
        data class Sub(
            @JsonName("fromDate") val fromDate: String? = null,
            @JsonName("productId") val productId: String? = null,
            @JsonName("recurrent") val recurrent: Boolean? = null,
        )

        data class Args(
            @JsonName("serviceInstanceNumber") val serviceInstanceNumber: String? = null,
            @JsonName("msisdn") val msisdn: String? = null,
        )

        /**
         * The popup carries its own action and may also carry a button with a separate action.
         */
        data class Popup(
            @JsonName("button") val button: Button? = null,
            @JsonName("title") val title: String? = null,
            @JsonName("message") val message: String? = null,
            @JsonName("action") val action: Action? = null
        ) {
            data class Button(
                @JsonName("title") val title: String? = null,
                @JsonName("action") val action: Action? = null,
            )

        }

    }
}
