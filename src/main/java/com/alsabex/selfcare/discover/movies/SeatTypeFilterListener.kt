/*
 * Stores the picked seat-type filter in the view model, tracks it with the movie id, then rebuilds
 * the cinema list.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroup

class SeatTypeFilterListener(val fragment: MovieDetailsFragment) :
    FilterRadioGroup.FilterListener {
    override fun onFilterSelected(position: Int, filter: String) {
        fragment.viewModel.selectedFilter = filter
        // While details or id are still null, tracking is skipped but the list still refreshes.
        fragment.viewModel.movieDetails.value?.movieDetails?.id?.run {
            val data = mapOf(
                "movieContentId" to this,
                "seatType" to filter
            )
            fragment.trackEvent(data, "fe8c9541-7cef-4a04-83e5-c4b8c868605c")
        }
        fragment.updateCinemaList()
    }
}
