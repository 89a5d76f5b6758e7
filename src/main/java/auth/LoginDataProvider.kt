package auth

/**
 * The ids a login request carries, [session.AuthTokens], under this package's name.
 */
typealias LoginDataProvider = session.AuthTokens
