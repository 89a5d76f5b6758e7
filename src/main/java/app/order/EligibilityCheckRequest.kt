/*
 * Eligibility check request body; both nullable fields default to empty strings.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class EligibilityCheckRequest(
    @SerializedName("serviceInstanceNumber") val serviceInstanceNumber: String? = "",
    @SerializedName("plan") val plan: String? = ""
)
