package storage

/**
 * The user preferences store, [app.prefs.UserPreferences], under this package's name.
 */
typealias UserPreferences = app.prefs.UserPreferences
