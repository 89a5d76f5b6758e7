package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Sent under "auto_debit"; null when no choice is given.
 */
data class AutoDebitRequest(@field:[JsonName("auto_debit")] val autoDebit: Boolean? = null)
