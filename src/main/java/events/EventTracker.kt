package events

/**
 * The event tracker, [tracking.EventTracker], under this package's name.
 */
typealias EventTracker = tracking.EventTracker
