package dialogs

/**
 * The dialog helpers of [logging.LogWriter] under this package's name.
 */
typealias DialogUtils = logging.LogWriter
