/*
 * Once the movie info card's animation finishes, the card's trailer URL is passed through e0_2.h.
 * If that returns a non-null value, it is loaded into the card's player callback from 0 seconds.
 * The start and repeat events are ignored.
 */
package com.alsabex.selfcare.discover.movies

import android.view.animation.Animation
import androidx.compose.animation.core.e0_2

class MovieInfoCardAnimationListener(val cardLayout: MovieInfoCardLayout) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The card's callback stays null until PlayerInitCallback stores the player, so an
        // animation that ends before then loads nothing.
        val video = e0_2.h(cardLayout.movieDetails.trailerUrl)
        video?.apply { cardLayout.callback?.loadVideo(video, 0F) }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
