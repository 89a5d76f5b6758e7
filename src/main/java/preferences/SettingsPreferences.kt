package preferences

/**
 * The app settings store, [app.preferences.AppSettings], under this package's name.
 */
typealias SettingsPreferences = app.preferences.AppSettings
