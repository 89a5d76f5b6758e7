package com.alsabex.selfcare.discover.movies

/**
 * Told when the movies feedback link is tapped.
 */
interface MoviesRefreshListener {
    fun onRefresh()
}
