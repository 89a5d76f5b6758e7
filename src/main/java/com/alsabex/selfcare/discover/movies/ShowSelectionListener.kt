/*
 * Callback interface for a picked show, identified by its cinema and show positions.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

interface ShowSelectionListener {
    fun onShowSelected(cinemaPosition: Int, showPosition: Int, show: Movie.DailyCinemasData.Cinema.Show)
}
