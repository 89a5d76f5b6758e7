/*
 * Stores a search failure in searchError, apart from the details and general error streams.
 */
package com.alsabex.selfcare.discover.movies

internal class FetchMovieSearchResultsOnError(private val viewModel: MoviesDiscoverViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.searchError.value = it
    }
}
