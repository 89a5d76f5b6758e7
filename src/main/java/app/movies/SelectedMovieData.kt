/*
 * Bundles what a movie selection carries: the movie's key-value data, the adapter action, and an
 * optional transition with views keyed by string.
 */
package app.movies

import android.view.View
import com.alsabex.selfcare.discover.movies.FilteredMovieAdapter
import com.alsabex.selfcare.discover.movies.model.MovieTransition

data class SelectedMovieData(
    val movieData: Map<String, Any?>?,
    val action: FilteredMovieAdapter.Action,
    val movieTransition:MovieTransition?,
    val transitionMap:Map<String, View>?
)
