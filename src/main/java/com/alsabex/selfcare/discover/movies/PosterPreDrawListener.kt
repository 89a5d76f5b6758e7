/*
 * Once the poster is about to draw, starts the postponed enter transition and unregisters itself
 * so it runs only once.
 */
package com.alsabex.selfcare.discover.movies

import android.view.ViewTreeObserver

class PosterPreDrawListener(val fragment: MovieDetailsFragment) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        fragment.posterImageView.viewTreeObserver.removeOnPreDrawListener(this)
        fragment.startPostponedEnterTransition()
        return true
    }
}
