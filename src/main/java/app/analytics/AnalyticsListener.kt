package app.analytics

import com.alsabex.instrumentation.clevertap.model.Analytics

/**
 * Listen for any analytics events tracked.
 */
interface AnalyticsListener {

    /**
     * Called every time an analytics is tracked
     * to let the listeners know.
     * @param analytics tracked
     */
    fun onEvent(analytics: Analytics)
}
