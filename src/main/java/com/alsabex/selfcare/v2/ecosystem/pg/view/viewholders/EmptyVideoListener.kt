package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Declares no overrides, so every callback keeps AbstractYouTubePlayerListener's behaviour.
 */
class EmptyVideoListener : AbstractYouTubePlayerListener()
