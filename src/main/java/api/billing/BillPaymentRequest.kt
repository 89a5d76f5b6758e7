/*
 * Bill payment request body with all four fields nullable; Gson by default leaves null fields out
 * of the JSON it writes.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class BillPaymentRequest(
    @field:[SerializedName("creditCap")] val creditCap: Boolean?,
    @field:[SerializedName("amount")] val amount: String?,
    @field:[SerializedName("uuid")] val uuid: Long?,
    @field:[SerializedName("invoiceId")] val invoiceId: String?)
