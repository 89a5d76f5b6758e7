/*
 * Gson model of an auto-debit reply; code defaults to -1 when absent, and the auto_debit value
 * lands in enabledState.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class AutoDebitResponse(
    @field:[SerializedName("code")] val code: Int = -1,
    @field:[SerializedName("error")] val error: String? = null,
    @field:[SerializedName("updated")] val updated: Boolean? = null,
    @field:[SerializedName("auto_debit")] val enabledState: Boolean? = null,
    @field:[SerializedName("ban")] val ban: String? = null
)
