package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON keys here are camelCase, unlike the snake_case keys of the other request classes.
 */
data class EligibilityCheckRequest(
    @JsonName("serviceInstanceNumber") val serviceInstanceNumber: String? = "",
    @JsonName("plan") val plan: String? = ""
)
