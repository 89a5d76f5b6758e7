/*
 * Logs a swipe analytics event when a touch on a group's list ends, and picks the event from the
 * group title. Only ACTION_UP does anything.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.MotionEvent
import android.view.View
import analytics.AnalyticsTracker

class GroupTitleTouchListener(
        private val groupTitle: String = ""
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action != MotionEvent.ACTION_DOWN) {
            if (event?.action == MotionEvent.ACTION_UP) {
                var key = ""
                var comprehensiveKey = ""

                // The match ignores case, and "weekend" is checked before "trending". A title
                // matching neither leaves key empty, so nothing is logged.
                if (groupTitle.contains("weekend", true)) {
                    key = "swipeTilesWeekendEvents"
                    comprehensiveKey = "Swipe Tiles Weekend Events"
                } else if (groupTitle.contains("trending", true)) {
                    key = "swipeTilesTrendingEvents"
                    comprehensiveKey = "Swipe Tiles Trending Events"
                }

                if (key.isNotEmpty()) AnalyticsTracker.logEvent(key, "Discover", comprehensiveKey, "", 0)
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it, for example
        // by scrolling.
        return false
    }
}
