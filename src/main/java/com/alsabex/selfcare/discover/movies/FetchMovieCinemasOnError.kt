/*
 * Routes a failed cinemas fetch into the view model's shared errors LiveData.
 */
package com.alsabex.selfcare.discover.movies

internal class FetchMovieCinemasOnError(private val viewModel: MoviesDiscoverViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.errors.value = it
    }
}
