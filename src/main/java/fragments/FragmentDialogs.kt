package fragments

/**
 * The dialog utility, [logging.LogWriter], under this package's name.
 */
typealias FragmentDialogs = logging.LogWriter
