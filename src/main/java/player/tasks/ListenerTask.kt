/*
 * Runnable that acts on kind. With 0, it hands a ValueSource to the pending handler of a
 * PlayerInitListener. With any other value, it passes a string id and the player instance to every
 * listener of a HapticFeedbackHolder's player.
 */
package player.tasks

import deferred.PendingValue
import deferred.ValueSource
import videoplayer.HapticFeedbackHolder

class ListenerTask(val kind: Int, val target: Any, val argument: Any) :
    Runnable {

    override fun run() {
        return when (kind) {
            0 -> {
                val provider = target as PlayerInitListener
                val result = argument as ValueSource
                // Throws IllegalStateException if a value was already set, so the value can be
                // provided at most once.
                check(provider.state === PlayerInitListener.UNSET) {
                    "provide() can be called only once."
                }
                val callback: PendingValue.Handler?
                synchronized(provider) {
                    val invokeCallback = provider.callback
                    provider.callback = null
                    provider.state = result
                    callback = invokeCallback
                }
                // Throws NullPointerException if no handler was set before this runs.
                callback!!.onProvided(result)
            }

            else -> {
                val holder = target as HapticFeedbackHolder
                val id = argument as String
                with(holder) {
                    val player = this.player
                    player.listeners.forEach { listener ->
                        listener.onVideoId(player.instance, id)
                    }
                }
            }
        }
    }
}
