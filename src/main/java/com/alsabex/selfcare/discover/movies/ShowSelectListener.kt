/*
 * Callback receiving a chosen cinema show along with the movied string and three indexes.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

interface ShowSelectListener {

    fun onShowSelected(movied: String, show: Movie.DailyCinemasData.Cinema.Show, index: Int, dayIndex: Int, pos: Int)
}
