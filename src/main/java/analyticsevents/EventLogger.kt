package analyticsevents

/**
 * The app event logger, [analytics.EventLogger], under this package's name.
 */
typealias EventLogger = analytics.EventLogger
