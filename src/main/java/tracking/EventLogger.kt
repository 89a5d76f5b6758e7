package tracking

/**
 * Logs an app event to Firebase Analytics, as [analytics.EventLogger] does.
 */
object EventLogger {

    @JvmStatic
    fun logEvent(event: String, category: String?, action: String?, label: String?, value: Int?) =
        analytics.AnalyticsTracker.logEvent(event, category, action, label, value)
}
