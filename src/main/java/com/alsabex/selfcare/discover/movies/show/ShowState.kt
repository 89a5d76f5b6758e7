package com.alsabex.selfcare.discover.movies.show

/**
 * How full a screening is, from most to fewest seats left.
 */
enum class ShowState {
    AVAILABLE,
    FILLING,
    FILLING_FAST,
    FULL
}
