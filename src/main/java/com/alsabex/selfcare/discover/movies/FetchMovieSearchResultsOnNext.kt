/*
 * Publishes each search result into searchResults; fetchMovieSearchResults subscribes it anew for
 * every query after disposing the previous search.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.MovieSearchResult

internal class FetchMovieSearchResultsOnNext(private val viewModel: MoviesDiscoverViewModel) : (MovieSearchResult) -> Unit {

    override fun invoke(it: MovieSearchResult) {
        viewModel.searchResults.value = it
    }
}
