/*
 * Declares read-only account identity and plan fields for a session.
 */
package app.session

interface AccountDetails {
    val countryCode: String
    val planType: String
    val msisdn: String
    val simIccid: String
    val displayName: String
    val avatarUrl: String
}
