/*
 * Declares reading the registration hash, setting the session key and holding a verified email.
 */
package app.prefs

interface CredentialsStore {
    fun getRegistrationHash(): String?
    fun setSessionKey(sessionKey: String)
    var verifiedEmail: String?
}
