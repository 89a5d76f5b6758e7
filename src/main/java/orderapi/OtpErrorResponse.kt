package orderapi

import com.google.gson.annotations.SerializedName

/**
 * The error body of a refused OTP request; error.message is the text shown to the user. Both may
 * be absent.
 */
class OtpErrorResponse(
    @SerializedName("error") val error: Error? = null
) {
    class Error(
        @SerializedName("message") val message: String? = null
    )
}
