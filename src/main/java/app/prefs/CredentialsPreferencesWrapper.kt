/*
 * Exposes a CredentialsPreferences object as a UserSession. Almost every call is forwarded to the
 * wrapped method of the same name, so stored keys and the shared session-key cache behave exactly
 * as they do in the wrapped store. Only invalidate differs in form.
 */
package app.prefs

import session.UserSession

class CredentialsPreferencesWrapper(private val credentials: CredentialsPreferences) : UserSession {

    override fun setAccessToken(accessToken: String) {
        credentials.setAccessToken(accessToken)
    }

    override fun setRefreshToken(refreshToken: String) {
        credentials.setRefreshToken(refreshToken)
    }

    override fun setRememberMe(isRememberMe: Boolean) {
        credentials.setRememberMe(isRememberMe)
    }

    override fun clearSession() {
        credentials.clearSession()
    }

    override fun setUserName(userName: String) {
        credentials.setUserName(userName)
    }

    override fun getSessionToken(): String {
        return credentials.getSessionToken()
    }

    override fun getRefreshToken(): String {
        return credentials.getRefreshToken()
    }

    override fun setUserId(userId: String) {
        credentials.setUserId(userId)
    }

    override fun getSessionState(): String {
        return credentials.getSessionState()
    }

    override fun setSessionId(sessionToken: String) {
        credentials.setSessionId(sessionToken)
    }

    override fun getUserId(): String {
        return credentials.getUserId()
    }

    override fun setSessionActive(isActive: Boolean) {
        credentials.setSessionActive(isActive)
    }

    /**
     * Calling clear directly has the same effect as the wrapped invalidate. A guest's data stays,
     * and everyone else's stored keys and cached session key are removed.
     */
    override fun invalidate() {
        credentials.clear()
    }

    override fun clearAll() {
        credentials.clearAll()
    }

    override fun setTheme(theme: String) {
        credentials.setTheme(theme)
    }

    override fun getUserName(): String {
        return credentials.getUserName()
    }

    override fun isLoggedIn(): Boolean {
        return credentials.isLoggedIn()
    }
}
