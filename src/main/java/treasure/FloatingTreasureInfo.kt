package treasure

/**
 * The opt-in treasure with its floating button, [app.optin.OptInTreasure], under this package's name.
 */
typealias FloatingTreasureInfo = app.optin.OptInTreasure
