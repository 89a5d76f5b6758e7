package crash

/**
 * The Crashlytics reporter, [logging.ErrorLogger], under this package's name.
 */
typealias ErrorLogger = logging.ErrorLogger
