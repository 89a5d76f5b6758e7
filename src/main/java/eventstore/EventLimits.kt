package eventstore

/**
 * Bounds on reading the event store: one load returns at most [maxCount] events.
 */
class EventLimits(val maxCount: Int)
