/*
 * Handles a feed item click. If the owner's callback returns true, it stops there. Otherwise it
 * logs a Discover analytics event chosen from the name and passes the deeplink to the owner's
 * host.
 */
package com.alsabex.selfcare.noncircles.ui.container

import analytics.AnalyticsTracker

class AdapterCallbackA(private val owner: NclFeedContainer) : Function4<String?, String?, String?, String?, Unit> {
    override operator fun invoke(deeplink: String?, name: String?, id: String?, originSection: String?) {
        if (owner.callback(deeplink, name, id, originSection)) {
            return
        }

        var tag = ""
        var labelName = ""

        // Weekend is checked before trending, so "Trending Weekend" logs only the weekend event. A
        // null name or no match skips logging, but navigation still runs.
        if (name != null && name.contains("weekend", ignoreCase = true)) {
            tag = "discoverWeekendEventsViewed"
            labelName = "Discover Weekend Events Viewed"
        } else if (name != null && name.contains("trending", ignoreCase = true)) {
            tag = "discoverTrendingEventsViewed"
            labelName = "Discover Trending Events Viewed"
        }

        if (tag.isNotEmpty()) {
            AnalyticsTracker.logEvent(tag, "Discover", labelName, "", 0)
        }

        owner.host?.handleEvent(deeplink.orEmpty(), null)
    }
}
