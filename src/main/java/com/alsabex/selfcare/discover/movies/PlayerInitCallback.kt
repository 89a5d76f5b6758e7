package com.alsabex.selfcare.discover.movies

class PlayerInitCallback(val cardLayout: MovieInfoCardLayout) : az.a_2() {

    override fun e(initializedPlayer: zy.b) {
        // Until this runs, callback is null and the animation listener's call does nothing.
        cardLayout.callback = initializedPlayer
    }
}
