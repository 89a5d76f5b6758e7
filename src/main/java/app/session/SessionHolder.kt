/*
 * Exposes the current session's identifier as a read-only string.
 */
package app.session

interface SessionHolder {
    val sessionId: String
}
