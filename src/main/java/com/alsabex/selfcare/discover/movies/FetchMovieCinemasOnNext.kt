/*
 * Publishes each emitted ModelMovieCinemas into the view model's movieCinemas LiveData, replacing
 * whatever value it held before.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas

internal class FetchMovieCinemasOnNext(private val viewModel: MoviesDiscoverViewModel) : (ModelMovieCinemas) -> Unit {

    override fun invoke(it: ModelMovieCinemas) {
        viewModel.movieCinemas.value = it
    }
}
