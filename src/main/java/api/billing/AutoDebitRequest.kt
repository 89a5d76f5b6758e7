/*
 * Request body carrying one optional auto_debit flag, serialized by Gson.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class AutoDebitRequest(@field:[SerializedName("auto_debit")] val autoDebit: Boolean? = null)
