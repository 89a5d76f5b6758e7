/*
 * Hands the YouTube player to a HeroWidget once it reports ready, by storing it in
 * playerDisposable, and only logs player errors without telling the widget.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import logging.Logger2 as Logger

class HeroPlayerListener(val heroWidget: HeroWidget) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Until onReady runs, playerDisposable keeps whatever value it had before; this listener
        // never clears it.
        heroWidget.playerDisposable = youTubePlayer
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        Logger.logError(error.toString())
    }
}
