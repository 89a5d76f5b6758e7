/*
 * Gson model of a bill file payload: the file value, its format and an id.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class BillingFile(
    @field:[SerializedName("file")] var file: String? = null,
    @field:[SerializedName("file_format")] var file_format: String? = null,
    @field:[SerializedName("id")] var id: String? = null)
