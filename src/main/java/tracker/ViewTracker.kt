package tracker

/**
 * The click-stream tracker, [instrumentation2.ClickStreamTracker], under this package's name.
 */
typealias ViewTracker = instrumentation2.ClickStreamTracker
