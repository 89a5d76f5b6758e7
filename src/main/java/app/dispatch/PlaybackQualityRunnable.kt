/*
 * For any kind other than 0, forwards a playback quality change to the bridge callbacks'
 * listeners, passing each listener the callbacks' player instance together with the quality. Both
 * arguments are cast, so a target or quality of the wrong type throws ClassCastException.
 */
package app.dispatch

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality

import java.util.Collections

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge.YouTubePlayerBridgeCallbacks

class PlaybackQualityRunnable(
    val kind: Int,
    val target: Any,
    val quality: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as DispatchTarget
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            else -> {
                val holder = target as YouTubePlayerBridgeCallbacks
                val q = quality as PlaybackQuality
                val ui = holder
                // The listener collection is fetched on every run, and each listener in it
                // receives the same instance and quality, in iteration order.
                val listeners = ui.getListeners()
                for (listener in listeners) {
                    listener.onPlaybackQualityChange(ui.getInstance(), q)
                }
            }
        }
    }
}
