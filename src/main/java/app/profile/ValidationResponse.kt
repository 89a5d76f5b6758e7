package app.profile

/**
 * token is nullable, so callers must check it before use.
 */
data class ValidationResponse(
    @field:ys.b("code")
    val code: Int,
    @field:ys.b("token")
    val token: String?,
)
