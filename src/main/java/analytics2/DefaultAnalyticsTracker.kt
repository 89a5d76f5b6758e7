/*
 * Turns each app interaction into one call to analytics.AnalyticsTracker.logEvent, passing an
 * event name, category, action, label and a value that is always 0. Most methods first write a
 * line under the log tag AnalyticsManagerCommon, but trackPollingGame, trackEvent and
 * trackDashboardLoaded do not. Each method fills in fixed names of its own. The caller's string
 * usually goes in the label slot, but it becomes the action for leaderboard sections and both the
 * event name and action for polling games.
 */
package analytics2

import logging.Logger

class DefaultAnalyticsTracker : AnalyticsTracker {

    /**
     * isAccepted only chooses the action text, so true gives "App Update Accepted" and false gives
     * "App Update Rejected". The clicked button's text goes in the label.
     */
    fun trackAppUpdateDialog(clickedButtonLabel: String, isAccepted: Boolean) {
        Logger.tag("AnalyticsManagerCommon").log("trackAppUpdateDialog")
        analytics.AnalyticsTracker.logEvent("appUpdateAvailable", "App Update", if(isAccepted) "App Update Accepted" else "App Update Rejected", clickedButtonLabel, 0)
    }

    /**
     * Shares the "Help" category with the FAQ category and item methods, and is told apart by its
     * event name and action.
     */
    fun trackFAQArticleClicked(name: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackFAQArticleClicked: name=$name")
        analytics.AnalyticsTracker.logEvent("helpFAQArticleClicked", "Help", "Help FAQ Article Clicked", name, 0)
    }

    fun trackFAQCategoryClicked(name: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackFAQCategoryClicked: name=$name")
        analytics.AnalyticsTracker.logEvent("helpFAQCategoryClicked", "Help", "Help FAQ Category Clicked", name, 0)

    }

    fun trackHelpFaqItemView(name: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackHelpFaqItemView: name=$name")
        analytics.AnalyticsTracker.logEvent("helpFAQItemViewed", "Help", "FAQ Item Viewed", name, 0)

    }

    /**
     * The section name is sent as the action rather than the label, and the label is left empty.
     */
    fun trackLeaderboardSectionViewed(name: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackLeaderboardSectionViewed")
        analytics.AnalyticsTracker.logEvent("leaderboardSectionViewed", "Leaderboard", name, "", 0)

    }

    /**
     * Event name and action are fixed, so clicks on different notifications differ only in the
     * label.
     */
    fun trackNotificationClickedEvent(name: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackNotificationClickedEvent: $name")
        analytics.AnalyticsTracker.logEvent("notificationEvents", "Notification", "Clicked", name, 0)
    }

    fun trackNotificationLinkOpened(name: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackNotificationLinkOpened")

        analytics.AnalyticsTracker.logEvent("notificationLinkOpened", "Notification", "Notification Link Opened", name, 0)

    }

    /**
     * The mode string fills both the event name and the action. For example, mode "start" with
     * game "Quiz" sends event "start", action "start" and label "Quiz".
     */
    fun trackPollingGame(globalEventMode: String, currentPollingGameName: String) {
        analytics.AnalyticsTracker.logEvent(globalEventMode, "Polling Game", globalEventMode, currentPollingGameName, 0)

    }

    /**
     * Passes all four strings through as given and writes no log line.
     */
    fun trackEvent(eventName: String, categoryName: String, actionName: String, label: String) {
        analytics.AnalyticsTracker.logEvent(eventName, categoryName, actionName, label, 0)
    }

    /**
     * Takes no input, so the label is sent as an empty string.
     */
    fun trackUpdateProfileDetails() {
        Logger.tag("AnalyticsManagerCommon").log("trackUpdateProfileDetails")
        analytics.AnalyticsTracker.logEvent("updateProfileDetails", "Profile", "Profile Details Updated", "", 0)

    }

    /**
     * Only the event name varies: true gives onDashboardLoadedFirstTime and false gives
     * onDashboardLoaded. Category, action and label are all passed as null.
     */
    fun trackDashboardLoaded(toFirstTime: Boolean) {
        val eventTye: String = if (toFirstTime) "onDashboardLoadedFirstTime" else "onDashboardLoaded"
        analytics.AnalyticsTracker.logEvent(eventTye, null, null, null, 0)
    }

    /**
     * The label is always empty here, while the log line records all three inputs.
     */
    fun trackUserUIEvent(eventName: String, categoryName: String, actionName: String) {
        Logger.tag("AnalyticsManagerCommon").log("trackUserUIEvents : eventName : $eventName, categoryName : $categoryName, actionName : $actionName")
        analytics.AnalyticsTracker.logEvent(eventName, categoryName, actionName, "", 0)
    }

}
