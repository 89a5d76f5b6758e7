package update

/**
 * The settings change of an action, [settings.SettingsUpdate], under this package's name.
 */
typealias SettingsUpdate = settings.SettingsUpdate
