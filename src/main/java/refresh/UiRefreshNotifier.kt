package refresh

import android.os.Handler
import java.util.concurrent.ConcurrentHashMap

/**
 * Tells registered dashboard screens to refresh parts of their UI; each listener is called on the
 * handler it registered with.
 */
class UiRefreshNotifier {

    interface DashboardUIListener {
        fun onProfilePictureUpdated()
        fun onRetry()
    }

    /**
     * A listener that ignores every call, so subclasses override only what they need.
     */
    open class DashboardUIListenerAdapter : DashboardUIListener {
        override fun onProfilePictureUpdated() = Unit
        override fun onRetry() = Unit
    }

    private val listeners = ConcurrentHashMap<DashboardUIListener, Handler>()

    fun addListener(listener: DashboardUIListener, handler: Handler) {
        listeners[listener] = handler
    }

    fun removeListener(listener: DashboardUIListener) {
        listeners.remove(listener)
    }

    fun notifyProfilePictureUpdated() {
        listeners.forEach { (listener, handler) -> handler.post { listener.onProfilePictureUpdated() } }
    }

    fun notifyRetry() {
        listeners.forEach { (listener, handler) -> handler.post { listener.onRetry() } }
    }
}
