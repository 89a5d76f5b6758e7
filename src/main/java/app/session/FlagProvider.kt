/*
 * Exposes one read-only login flag for a session.
 */
package app.session

interface FlagProvider {
    val isLoggedIn: Boolean
}
