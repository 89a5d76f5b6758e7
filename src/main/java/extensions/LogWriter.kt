package extensions

/**
 * The log and dialog utility, [logging.LogWriter], under this package's name.
 */
typealias LogWriter = logging.LogWriter
