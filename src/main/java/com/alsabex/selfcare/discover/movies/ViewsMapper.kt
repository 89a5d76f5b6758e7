package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover

/**
 * Turns the discover response into the sections the movie list shows.
 */
class ViewsMapper {
    /**
     * The response's sections in their order; null when there is no response.
     */
    fun mapMoviesData(data: ModelMovieDiscover?): List<ModelMovieDiscover.Component>? =
        data?.components?.toList()
}
