package scheduler

import jobs.NotificationJob

/**
 * Runs jobs once their trigger's delay has passed. A job is known by its id: scheduling a job
 * replaces a pending one with the same id.
 */
interface TaskScheduler {

    fun schedule(job: NotificationJob)

    /**
     * Drops the pending job with this id; a job that already ran is not affected.
     */
    fun cancel(id: Int)

    /**
     * Drops every pending job.
     */
    fun stop()
}
