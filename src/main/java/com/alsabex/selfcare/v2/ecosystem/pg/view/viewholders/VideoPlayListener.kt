/*
 * Starts playback on whichever YouTube player is handed to it, for callers that run an action once
 * a player is available.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class VideoPlayListener : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.play()
    }
}
