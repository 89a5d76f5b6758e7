package analytics

/**
 * Logs an app event to Firebase Analytics through [AnalyticsTracker].
 */
object EventLogger {

    @JvmStatic
    fun logEvent(event: String, category: String?, action: String?, label: String?, value: Int?) =
        AnalyticsTracker.logEvent(event, category, action, label, value)
}
