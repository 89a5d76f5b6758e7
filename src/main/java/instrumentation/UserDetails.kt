/*
 * Gson-mapped user and session record; every property is val, so values are fixed at construction.
 */
package instrumentation

import com.google.gson.annotations.SerializedName

/**
 * sessionId and userType default to empty strings, the other three to null.
 */
data class UserDetails(
    @field:SerializedName("sessionId")
    val sessionId: String? = "",
    @field:SerializedName("userType")
    val userType: String? = "",
    @field:SerializedName("subscriberId")
    val subscriberId: String? = null,
    @field:SerializedName("auth")
    val auth: String? = null,
    @field:SerializedName("userKey")
    val userKey: String? = null
)
