/*
 * Stores a movie-details failure in movieDetailsError, kept apart from the shared errors LiveData.
 */
package com.alsabex.selfcare.discover.movies

internal class FetchMovieDetailsOnError(private val viewModel: MoviesDiscoverViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.movieDetailsError.value = it
    }
}
