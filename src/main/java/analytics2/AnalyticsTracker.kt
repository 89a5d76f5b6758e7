/*
 * Exposes one shared tracker object through the interface's companion, reachable from Java as the
 * static instance field. Each method on that object passes its arguments unchanged to a
 * DefaultAnalyticsTracker it holds, and that helper builds and sends the actual event.
 */
package analytics2

interface AnalyticsTracker {

    companion object {
        /**
         * Refers to the same object as AnalyticsTrackerImpl.DEFAULT, so both static fields share
         * one helper and one set of calls.
         */
        @JvmField
        val instance: AnalyticsTrackerImpl = AnalyticsTrackerImpl.DEFAULT
    }

    class AnalyticsTrackerImpl : AnalyticsTracker {

        companion object {
            @JvmField
            val DEFAULT = AnalyticsTrackerImpl()
        }

        /**
         * Created once per AnalyticsTrackerImpl; every forwarding method below goes through this
         * instance.
         */
        val helper = DefaultAnalyticsTracker()

        fun trackAppUpdateDialog(clickedButtonLabel: String, isAccepted: Boolean) = helper.trackAppUpdateDialog(clickedButtonLabel, isAccepted)

        fun trackFAQArticleClicked(name: String) =  helper.trackFAQArticleClicked(name)

        fun trackFAQCategoryClicked(name: String) = helper.trackFAQCategoryClicked(name)

        fun trackHelpFaqItemView(name: String) =  helper.trackHelpFaqItemView(name)

        fun trackLeaderboardSectionViewed(name: String) = helper.trackLeaderboardSectionViewed(name)

        fun trackNotificationClickedEvent(name: String) = helper.trackNotificationClickedEvent(name)

        fun trackNotificationLinkOpened(name: String) = helper.trackNotificationLinkOpened(name)

        fun trackPollingGame(globalEventMode: String, currentPollingGameName: String) = helper.trackPollingGame(globalEventMode, currentPollingGameName)

        /**
         * General path where the caller supplies event name, category, action and label; the
         * helper adds only the numeric value 0.
         */
        fun trackEvent(eventName: String, categoryName: String, actionName: String, label: String) = helper.trackEvent(eventName, categoryName, actionName, label)

        fun trackUpdateProfileDetails() = helper.trackUpdateProfileDetails()

        fun trackDashboardLoaded(toFirstTime: Boolean?) = helper.trackDashboardLoaded(toFirstTime!!)

        fun trackUserUIEvent(eventName: String, categoryName: String, actionName: String) {
            helper.trackUserUIEvent(eventName, categoryName, actionName)
        }
    }


}
