package app.retry

/**
 * A session that a guest can turn into a registered one by logging in.
 */
interface RetryableSession {
    /**
     * Opens the log-in screen when the current user is a guest.
     */
    fun openLoginForGuest()
}
