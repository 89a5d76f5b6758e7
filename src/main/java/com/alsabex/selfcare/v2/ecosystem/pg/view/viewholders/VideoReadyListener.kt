package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

class VideoReadyListener(private val viewHolder: MoviePollViewHolder) : az.a_2() {
    /**
     * Stores the player first, then hands over any id bound before it was ready.
     */
    override fun e(youTubePlayer: zy.b) {
        viewHolder.apply {
            this.youTubePlayer = youTubePlayer
            pendingVideoId?.let { videoId ->
                youTubePlayer.c(0f, videoId)
            }
        }
    }
}
