package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import az.a_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import logging.Logger
import zy.b

/**
 * Player errors are only logged; the widget keeps whatever player was stored before.
 */
class HeroPlayerListener(val heroWidget: HeroWidget) : a_2() {

    override fun e(youTubePlayer: b) {
        heroWidget.playerDisposable = youTubePlayer
    }

    override fun f(youTubePlayer: b, error: PlayerError) {
        Logger.logError(error.toString())
    }
}
