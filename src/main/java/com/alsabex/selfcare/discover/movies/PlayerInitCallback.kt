package com.alsabex.selfcare.discover.movies

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class PlayerInitCallback(val cardLayout: MovieInfoCardLayout) : YouTubePlayerCallback {

    /**
     * Stores the player once it is ready as the card's callback; MovieInfoCardAnimationListener
     * later loads the trailer through that callback.
     */
    override fun onYouTubePlayer(initializedPlayer: YouTubePlayer) {
        cardLayout.callback = initializedPlayer
    }
}
