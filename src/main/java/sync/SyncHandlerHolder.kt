package sync

import android.os.Handler
import component.HandlerComponent

/**
 * Runs the store's work on the handler's thread, in the order it was asked for.
 */
class SyncHandlerHolder(
    handler: Handler,
    private val store: NotificationStore
) : HandlerComponent(store, handler) {

    fun downloadAvatar() {
        post { store.downloadAvatar() }
    }
}
