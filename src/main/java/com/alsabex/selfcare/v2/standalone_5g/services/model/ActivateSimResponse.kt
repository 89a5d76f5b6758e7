package com.alsabex.selfcare.v2.standalone_5g.services.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to a SIM replacement activation: data.success tells whether it went through, and
 * data.error carries the message of a refusal.
 */
data class ActivateSimResponse(
    @SerializedName("data") val data: Data? = null
) {
    data class Data(
        @SerializedName("success") val success: Boolean? = null,
        @SerializedName("error") val error: Error? = null
    )

    data class Error(
        @SerializedName("message") val message: String? = null
    )
}
