package auth

/**
 * The network layer's session, [app.session.RetryableSession], under this package's name.
 */
typealias RetryableSession = app.session.RetryableSession
