package com.alsabex.selfcare.discover.movies.filter

/**
 * The screen a filter row sits on; it picks the row's background and text colours.
 */
enum class MoviesScreen {
    Discover,
    Tags
}
