package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable but has no default, so each must be passed.
 */
data class BillPaymentRequest(
    @field:[JsonName("creditCap")] val creditCap: Boolean?,
    @field:[JsonName("amount")] val amount: String?,
    @field:[JsonName("uuid")] val uuid: Long?,
    @field:[JsonName("invoiceId")] val invoiceId: String?)
