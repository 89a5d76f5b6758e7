package jobs

import app.di4.ProviderRegistry
import app.notification.model.NotificationItem
import org.koin.java.KoinJavaComponent

/**
 * Shows a queued in-app notification when its trigger fires. It goes through the app's
 * notification handler, which queues it again while a notification may not be shown.
 */
class NotificationJob(
    val id: Int,
    val item: NotificationItem,
    val trigger: JobTrigger,
    val completionListener: Runnable?
) : Runnable {

    override fun run() {
        val registry: ProviderRegistry = KoinJavaComponent.get(ProviderRegistry::class.java)
        registry.getAccount().showNotification(item, completionListener)
    }
}
