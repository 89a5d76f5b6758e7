/*
 * Declares the settings screen's analytics calls: page view, clicks, two toggles and free-form
 * events.
 */
package jaldelio

interface SettingsTracker {
    fun trackPageViewed()
    fun trackAboutClick()
    fun trackRatesClick()
    fun trackRoamingToggled(isEnabled: Boolean)
    fun trackAnalyticsToggled(isEnabled: Boolean)
    fun trackSecurityClick()
    fun trackEvent(event: String)
}
