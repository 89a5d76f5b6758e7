/*
 * Logs a scroll analytics event when the user starts dragging the IMDB recommendation list. It
 * only logs when the first fully visible position maps to an item in the movie adapter.
 */
package com.alsabex.selfcare.discover.dailypack

import analytics.AnalyticsTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.movies.MovieListAdapter

class ImdbRecommendScrollListener(val movieSection: MovieListAdapter) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only a user drag fires the event; settling
        // and idle states do not.
        if (newState == 1) {
            // The list must use a LinearLayoutManager or a subclass of it, otherwise this cast
            // throws.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // The position is -1 when no item is fully visible, and getOrNull then returns null,
            // so nothing is logged. An empty items list also returns null.
            val item = movieSection.items.getOrNull(
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            )
            if (item == null) return
            AnalyticsTracker.logEvent(
                    "scrollMovie",
                    "Movie",
                    "scrollMovie",
                    "Scroll from IMDB Recommend",
                    0
                )
        }
    }
}
