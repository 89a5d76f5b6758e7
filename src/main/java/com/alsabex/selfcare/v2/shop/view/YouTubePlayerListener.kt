/*
 * Links a YouTube player to its VideoViewHolder. Once the player is ready, it is stored in the
 * holder, and playback errors are only logged.
 */
package com.alsabex.selfcare.v2.shop.view

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YouTubePlayerListener(private val viewHolder: VideoViewHolder) : AbstractYouTubePlayerListener() {
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        timber.log.Timber.e(error.toString())
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Until this runs, the holder's youTubePlayer stays null.
        viewHolder.youTubePlayer = youTubePlayer
    }
}
