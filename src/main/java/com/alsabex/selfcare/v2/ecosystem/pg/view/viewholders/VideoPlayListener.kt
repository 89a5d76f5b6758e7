package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

class VideoPlayListener : az.b {
    /**
     * Holds no view or holder reference, so it never keeps a row alive.
     */
    override fun a(youTubePlayer: zy.b) {
        youTubePlayer.b()
    }
}
