package order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The answer to a shop order; also parsed from the error body of a refused order.
 */
class CreateOrderResponse(
    @JsonName("result") val result: Result? = null
) {

    /** Whether the order went through, and why not when it did not. */
    class Result(
        @JsonName("success") val success: Boolean? = null,
        @JsonName("error") val error: Error? = null
    )

    /** The refusal: its code and the message to show. */
    class Error(
        @JsonName("code") val code: Int? = null,
        @JsonName("message") val message: String? = null
    )
}
