/*
 * Request body naming a date and an id, both required strings.
 */
package api.billing

import com.google.gson.annotations.SerializedName

data class EmailResendRequest(
    @field:[SerializedName("date")] val date: String,
    @field:[SerializedName("id")] val id: String)
