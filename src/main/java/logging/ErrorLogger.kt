package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports errors and breadcrumbs to Crashlytics. Every call throws IllegalStateException while
 * Firebase is not initialised.
 */
object ErrorLogger {

    @JvmStatic
    fun getInstance(): ErrorLogger = this

    @JvmStatic
    fun instance(): ErrorLogger = this

    /** Adds a line to the log sent with the next report. */
    @JvmStatic
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /** Reports a non-fatal error. */
    @JvmStatic
    fun log(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    @JvmStatic
    fun logException(error: Throwable) = log(error)

    @JvmStatic
    fun record(error: Throwable) = log(error)

    @JvmStatic
    fun recordException(error: Throwable) = log(error)

    @JvmStatic
    fun report(error: Throwable) = log(error)

    /** Names the user in later reports; null clears it. */
    @JvmStatic
    fun setUserId(userId: String?) {
        FirebaseCrashlytics.getInstance().setUserId(userId ?: "")
    }

    @JvmStatic
    fun setCustomKey(key: String, value: Boolean) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
