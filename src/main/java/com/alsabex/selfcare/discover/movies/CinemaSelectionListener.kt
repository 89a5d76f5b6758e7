/*
 * Callback interface for reporting a chosen cinema, its position and a boolean show flag.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

interface CinemaSelectionListener {
    fun onCinemaSelected(cinema: Movie.DailyCinemasData.Cinema, cinemaPosition: Int, show: Boolean)
}
