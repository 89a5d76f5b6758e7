/*
 * Shows or hides the movie header as the details page scrolls. It reads only the info card's
 * header position and ignores the scroll offsets it is given.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View

import androidx.core.widget.NestedScrollView

import com.alsabex.selfcare.R

/**
 * Shows the movie header once the details card has scrolled to the top, and hides it otherwise.
 */
class MovieHeaderScrollListener(val fragment: MovieDetailsFragment) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(sc: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val value = fragment.movieInfoCardLayout.getHeaderPosition()
        // A null position leaves the header as it is.
        if (value != null) {
            // A second coordinate of 0 or less shows the header over a dark background; any larger
            // value hides it.
            if (value[1] <= 0) {
                // The visibility checks skip redundant updates on scroll events that don't change
                // the state.
                if (fragment.movieHeader.visibility != View.VISIBLE) {
                    fragment.movieHeader.visibility = View.VISIBLE
                    fragment.headerLayout.setBackgroundResource(R.color.black_transparent)
                }
            } else {
                if (fragment.movieHeader.visibility != View.INVISIBLE) {
                    fragment.movieHeader.visibility = View.INVISIBLE
                    fragment.headerLayout.setBackgroundResource(R.color.transparent)
                }
            }
        }
    }
}
