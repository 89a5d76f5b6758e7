/*
 * Holds the session, user type and user id for a telemetry event; all three are var, so they can
 * be filled in after the object is created.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class UserDetails(
    @SerializedName("sessionId") var sessionId: String? = null,
    @SerializedName("userType") var userType: String? = null,
    @SerializedName("userId") var userId: String? = null
) {
    override fun toString(): String {
        return "UserDetails(sessionId=$sessionId, userType=$userType, userId=$userId)"
    }
}
