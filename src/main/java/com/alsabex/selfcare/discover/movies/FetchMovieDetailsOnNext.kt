/*
 * Publishes each fetched Movie into movieDetails, which getSelectedDailyCinemasData later reads
 * for day filtering.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

internal class FetchMovieDetailsOnNext(private val viewModel: MoviesDiscoverViewModel) : (Movie) -> Unit {

    override fun invoke(it: Movie) {
        viewModel.movieDetails.value = it
    }
}
