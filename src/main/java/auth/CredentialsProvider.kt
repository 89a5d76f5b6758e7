package auth

/**
 * The signed-in user's session, [session.UserSession], under this package's name.
 */
typealias CredentialsProvider = session.UserSession
