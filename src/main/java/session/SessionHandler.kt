package session

/**
 * The session that a guest's refused request hands on to, so the guest can log in.
 */
typealias SessionHandler = app.retry.RetryableSession
