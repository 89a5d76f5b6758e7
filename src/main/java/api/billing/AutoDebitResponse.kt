package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * code is -1 unless set. enabledState reads the "auto_debit" key.
 */
data class AutoDebitResponse(
    @field:[JsonName("code")] val code: Int = -1,
    @field:[JsonName("error")] val error: String? = null,
    @field:[JsonName("updated")] val updated: Boolean? = null,
    @field:[JsonName("auto_debit")] val enabledState: Boolean? = null,
    @field:[JsonName("ban")] val ban: String? = null
)
