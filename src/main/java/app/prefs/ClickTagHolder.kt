package app.prefs

/**
 * The stored session key, registration hash and verified e-mail of the user preferences.
 */
interface ClickTagHolder {
    fun setSessionKey(sessionKey: String)

    fun getRegistrationHash(): String?

    var verifiedEmail: String?
}
