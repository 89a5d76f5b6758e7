package sync

import android.os.Handler
import component.HandlerComponent

/**
 * Pairs the service sync with the handler its work runs on.
 */
class NotificationDelegate(
    handler: Handler,
    val service: ServiceSyncManager
) : HandlerComponent(service, handler)
