/*
 * Reports settings-screen actions to analytics without keeping any state, so calls may come in any
 * order. Page views and plain clicks go only to ClickStreamTracker, with every click naming the
 * settings page string as its target. The two toggle methods first write a debug line and an
 * EventLogger event, then send the click. trackEvent writes only to the debug log and EventLogger
 * and never reaches ClickStreamTracker.
 */
package jaldelio

import analyticsevents.EventLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import logging.Logger2

class SettingsTrackerImpl() : SettingsTracker {

    override fun trackPageViewed() {
        // Passes null for both trailing arguments, so the page view carries no target, while the
        // click methods below name the settings page as their target.
        ClickStreamTracker.trackPage(
            R.string.sts_settings_page,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackAboutClick() {
        ClickStreamTracker.trackPage(
            R.string.sts_about_widget_id,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.sts_settings_page)
        )
    }

    override fun trackRatesClick() {
        ClickStreamTracker.trackPage(
            R.string.sts_rates_widget_id,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.sts_settings_page)
        )
    }

    /**
     * Reports to three places in order: debug log, EventLogger, then ClickStreamTracker. isEnabled picks both
     * the On/Off label and the enable/disable resource.
     */
    override fun trackRoamingToggled(isEnabled: Boolean) {
        // The tag AnalyticsManagerCommon is also used by trackAnalyticsToggled and trackEvent, so
        // filtering on it shows every debug line this class writes.
        Logger2.tag("AnalyticsManagerCommon").debug("trackShowRoamingInfoToggled")
        // The label is chosen by isEnabled: true gives "Roaming Info Toggled On", false gives
        // "Roaming Info Toggled Off"; the category stays "Settings" either way.
        EventLogger.logEvent(
            "showRoamingInfoToggled",
            "Settings",
            if (isEnabled) "Roaming Info Toggled On" else "Roaming Info Toggled Off",
            "Roaming Info",
            0
        )
        ClickStreamTracker.trackPage(
            if (isEnabled) R.string.sts_roaming_enable else R.string.sts_roaming_disable,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.sts_settings_page)
        )
    }

    /**
     * Follows trackRoamingToggled step for step under the analytics-data names: debug line,
     * EventLogger event with an On or Off label, then the enable or disable resource on the click
     * stream.
     */
    override fun trackAnalyticsToggled(isEnabled: Boolean) {
        Logger2.tag("AnalyticsManagerCommon").debug("trackSendAnalyticsDataToggled")
        EventLogger.logEvent(
            "sendAnalyticsDataToggled",
            "Settings",
            if (isEnabled) "Send Analytics Data Toggled On" else "Send Analytics Data Toggled Off",
            "Send Analytics Data",
            0
        )
        ClickStreamTracker.trackPage(
            if (isEnabled) R.string.sts_analytics_enable else R.string.sts_analytics_disable,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.sts_settings_page)
        )
    }

    override fun trackSecurityClick() {
        ClickStreamTracker.trackPage(
            R.string.sts_security_options_widget_id,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.sts_settings_page)
        )
    }

    /**
     * Logs a settings event by name, under the "Settings" category.
     */
    override fun trackEvent(event: String) {
        Logger2.tag("AnalyticsManagerCommon").debug(event)
        // Only the event name and the "Settings" category are filled; the other three arguments
        // are null, so any label or value must be put into the event name itself.
        EventLogger.logEvent(event, "Settings", null, null, null)
    }
}
