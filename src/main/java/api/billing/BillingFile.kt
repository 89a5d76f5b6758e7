package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Property names match the snake_case JSON keys; all fields default to null.
 */
data class BillingFile(
    @field:[JsonName("file")] var file: String? = null,
    @field:[JsonName("file_format")] var file_format: String? = null,
    @field:[JsonName("id")] var id: String? = null)
