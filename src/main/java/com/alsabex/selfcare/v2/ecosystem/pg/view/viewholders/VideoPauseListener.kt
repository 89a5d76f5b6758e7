package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

class VideoPauseListener : az.b {
    /**
     * Holds no state, so one instance can be shared across players.
     */
    override fun a(youTubePlayer: zy.b) {
        youTubePlayer.g()
    }
}
