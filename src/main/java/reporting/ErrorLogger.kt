package reporting

/**
 * Hands out the Crashlytics reporter, [logging.ErrorLogger].
 */
object ErrorLogger {

    @JvmStatic
    fun getInstance(): logging.ErrorLogger = logging.ErrorLogger

    @JvmStatic
    fun instance(): logging.ErrorLogger = logging.ErrorLogger
}
