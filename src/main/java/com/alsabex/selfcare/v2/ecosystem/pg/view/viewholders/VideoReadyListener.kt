/*
 * Links a player view's ready event to a MoviePollViewHolder: it stores the ready player on the
 * holder and cues any video id already bound, so videos from binds that ran before readiness still
 * load.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class VideoReadyListener(private val viewHolder: MoviePollViewHolder) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        viewHolder.apply {
            this.youTubePlayer = youTubePlayer
            pendingVideoId?.let { videoId ->
                youTubePlayer.cueVideo(videoId, 0f)
            }
        }
    }
}
