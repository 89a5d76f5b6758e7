/*
 * Gson model of a bill file reply: status code, message and an optional BillingFile.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class BillPdfResponse(
    @field:[SerializedName("billing_file")] var billing_file: BillingFile? = null,
    @field:[SerializedName("code")] var code: Int? = null,
    @field:[SerializedName("message")] var message: String? = null)
