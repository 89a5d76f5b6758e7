package instrumentation

/**
 * All fields are val; use copy() to change any of them.
 */
data class UserDetails(
    @field:ys.b("sessionId")
    val sessionId: String? = "",
    @field:ys.b("userType")
    val userType: String? = "",
    @field:ys.b("subscriberId")
    val subscriberId: String? = null,
    @field:ys.b("auth")
    val auth: String? = null,
    @field:ys.b("userKey")
    val userKey: String? = null
)
