package app.session

/**
 * The user's session as the network layer sees it: it ends the session when the server no longer
 * accepts its credentials.
 */
interface RetryableSession {
    /**
     * Ends the session after the server refused it, e.g. a token refresh answered with 403.
     */
    fun logout()

    /**
     * Called when the stored session can't be read, e.g. a session key that is no JWT.
     */
    fun onSessionError()
}
