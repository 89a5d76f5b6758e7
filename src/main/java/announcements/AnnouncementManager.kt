package announcements

import android.os.Handler
import android.os.Looper
import jobs.NotificationJob
import scheduler.TaskScheduler

/**
 * Runs scheduled jobs on the main thread after each job's trigger delay. One job per id is kept
 * pending at a time.
 */
class AnnouncementManager : TaskScheduler {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = HashMap<Int, Runnable>()

    @Synchronized
    override fun schedule(job: NotificationJob) {
        cancel(job.id)
        val runner = object : Runnable {
            override fun run() {
                synchronized(this@AnnouncementManager) {
                    // A job replaced or cancelled after this was posted no longer runs.
                    if (pending[job.id] !== this) return
                    pending.remove(job.id)
                }
                job.run()
            }
        }
        pending[job.id] = runner
        handler.postDelayed(runner, job.trigger.delayMillis)
    }

    @Synchronized
    override fun cancel(id: Int) {
        pending.remove(id)?.let { handler.removeCallbacks(it) }
    }

    @Synchronized
    override fun stop() {
        for (runner in pending.values) {
            handler.removeCallbacks(runner)
        }
        pending.clear()
    }
}
