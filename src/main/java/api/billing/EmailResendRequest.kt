package api.billing

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both date and id are required, non-null strings.
 */
data class EmailResendRequest(
    @field:[JsonName("date")] val date: String,
    @field:[JsonName("id")] val id: String)
