package app.insurance2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * errors is typed Any?, so callers must check its runtime type before use.
 */
data class CancelInsuranceResponse(
    @JsonName("code") val code: Int? = null,
    @JsonName("description") val description: String? = null,
    @JsonName("title") val title: String? = null,
    @JsonName("message") val message: String? = null,
    @JsonName("errors") val errors: Any? = null
)
