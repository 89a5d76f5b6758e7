package app.telemetry

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Fields are var so they can be filled after construction.
 */
data class UserDetails2(
    @JsonName("sessionId") var sessionId: String? = null,
    @JsonName("userType") var userType: String? = null,
    @JsonName("userId") var userId: String? = null
) {
    override fun toString(): String {
        return "UserDetails(sessionId=$sessionId, userType=$userType, userId=$userId)"
    }
}
