package announcements

import android.os.Handler
import component.HandlerComponent
import jobs.NotificationJob
import scheduler.TaskScheduler

/**
 * Forwards every scheduler call to the manager on the handler's thread, in the order the calls
 * were made.
 */
class AnnouncementDelegate(
    handler: Handler,
    private val delegate: AnnouncementManager
) : HandlerComponent(delegate, handler), TaskScheduler {

    override fun schedule(job: NotificationJob) {
        post { delegate.schedule(job) }
    }

    override fun cancel(id: Int) {
        post { delegate.cancel(id) }
    }

    override fun stop() {
        post { delegate.stop() }
    }
}
