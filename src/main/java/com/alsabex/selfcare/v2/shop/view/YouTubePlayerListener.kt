package com.alsabex.selfcare.v2.shop.view

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError

/**
 * f only logs the error. e stores the player on the holder.
 */
class YouTubePlayerListener(private val viewHolder: VideoViewHolder) : az.a() {
    override fun f(youTubePlayer: zy.b, error: PlayerError) {
        b40.a.c(error.toString())
    }

    override fun e(youTubePlayer: zy.b) {
        viewHolder.youTubePlayer = youTubePlayer
    }
}
