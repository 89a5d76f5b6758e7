/*
 * Logs one "Scroll from now showing" analytics event each time the user starts dragging the list.
 * It does no item check, so it fires even when the list is empty.
 */
package com.alsabex.selfcare.discover.dailypack

import analytics.AnalyticsTracker
import androidx.recyclerview.widget.RecyclerView

class NowShowingScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // This fires once per drag start, not on every scroll offset change.
        if (newState == 1) {
            AnalyticsTracker.logEvent(
                    "scrollMovie",
                    "Movie",
                    "scrollMovie",
                    "Scroll from now showing",
                    0
                )
        }
    }
}
