/*
 * Contract for storing and reading the user's session data: access, session and refresh tokens,
 * user name and ID, theme, remember-me, and active state, plus invalidating and clearing them.
 */
package session

interface UserSession {

    fun setAccessToken(accessToken: String)

    fun setSessionId(sessionId: String)

    fun setUserName(userName: String)

    fun getUserName(): String

    fun getSessionToken(): String

    fun getUserId(): String

    val userId: String
        /**
         * The JvmName keeps this getter from clashing on the JVM with getUserId(), which it simply
         * calls.
         */
        @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("userId") get() = getUserId()

    fun setUserId(userId: String)

    fun setTheme(theme: String)

    fun setRememberMe(rememberMe: Boolean)

    fun setRefreshToken(lastRefreshTokenTime: String)

    fun getRefreshToken(): String

    fun invalidate()

    fun isLoggedIn(): Boolean

    fun setSessionActive(isSessionActive: Boolean)

    fun getSessionState(): String

    fun clearSession()

    fun clearAll()
}
