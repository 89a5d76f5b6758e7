package events

/**
 * The app event logger, [analytics.EventLogger], under this package's name.
 */
typealias EventLogger = analytics.EventLogger
