package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroup
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover

/**
 * Remembers the filter picked in the movie list's filter row and tracks the pick, the same way a
 * tap on one of the screen's filter buttons does.
 */
class FilterSelectionListener(
    val fragment: MoviesDiscoverFragment,
    val component: ModelMovieDiscover.Component
) : FilterRadioGroup.FilterListener {

    /**
     * position indexes the component's filters; filter is the label shown for it.
     */
    override fun onFilterSelected(position: Int, filter: String) {
        fragment.filterIndex = position
        // Movie taps from the "filtered" section are tracked under this filter's name.
        fragment.filteredSectionName = filter
        if (fragment.upcomingOnly) {
            fragment.trackEvent("9944aace-484a-4170-a34a-2ee0e908385e", mapOf("filterName" to filter))
        } else {
            fragment.trackEvent("8d9b03d3-964d-436e-aed8-7fe08c76228a", mapOf("filterName" to filter))
        }
        fragment.trackEvent(
            "2d7b6509-9341-4b8f-8353-a38afd06b9d0",
            mapOf(
                "filterId" to component.filters?.getOrNull(position)?.value.orEmpty(),
                "pageName" to "Movies",
                "filterPosition" to position
            )
        )
    }
}
