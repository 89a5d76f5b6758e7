package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * billing_file holds the nested file; all fields default to null.
 */
data class BillPdfResponse(
    @field:[JsonName("billing_file")] var billing_file: BillingFile? = null,
    @field:[JsonName("code")] var code: Int? = null,
    @field:[JsonName("message")] var message: String? = null)
