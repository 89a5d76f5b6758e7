package com.alsabex.selfcare.discover.movies

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Overrides nothing, so every player event gets the base listener's default handling.
 */
class PlayerEventListener : AbstractYouTubePlayerListener() {

}
