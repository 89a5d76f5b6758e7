/*
 * Gson-mapped validation reply: a numeric code plus a token that may be null.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class ValidationResponse(
    @field:SerializedName("code")
    val code: Int,
    @field:SerializedName("token")
    val token: String?,
)
