/*
 * Declares the one guest action GuestPreferences implements: recording a login attempt.
 */
package app.prefs

interface GuestState {
    fun markTriedLogin()
}
