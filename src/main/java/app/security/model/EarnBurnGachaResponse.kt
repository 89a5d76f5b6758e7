package app.security.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Result resolves to app.security.model.Result from this package, not kotlin.Result.
 */
data class EarnBurnGachaResponse(
    @JsonName("code")
    var code: Int,
    @JsonName("result")
    var result: Result,
    @JsonName("success")
    var success: Boolean
)
