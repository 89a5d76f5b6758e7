/*
 * Declares mutable access and refresh tokens plus read-only user, device and locale values.
 */
package app.session

interface UserSession {
    var accessToken: String
    var refreshToken: String
    val userId: String
    val deviceId: String
    val locale: String
}
