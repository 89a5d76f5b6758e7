package order

import com.google.gson.annotations.SerializedName

/**
 * The answer to a shop order; also parsed from the error body of a refused order.
 */
class CreateOrderResponse(
    @SerializedName("result") val result: Result? = null
) {

    /** Whether the order went through, and why not when it did not. */
    class Result(
        @SerializedName("success") val success: Boolean? = null,
        @SerializedName("error") val error: Error? = null
    )

    /** The refusal: its code and the message to show. */
    class Error(
        @SerializedName("code") val code: Int? = null,
        @SerializedName("message") val message: String? = null
    )
}
