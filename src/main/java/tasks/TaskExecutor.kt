package tasks

import logging.ErrorLogger

/**
 * Owner of background tasks. A task that throws is reported here, through its error handler,
 * before the exception travels on to the caller.
 */
class TaskExecutor {

    /** Decides who hears about a task that threw. */
    interface ErrorHandler

    /** Passes a task failure on to the executor the task belongs to. */
    class DefaultErrorHandler(@JvmField val executor: TaskExecutor) : ErrorHandler

    /** Sends the failure to the crash reporter; the task itself still rethrows it. */
    fun onTaskFailed(e: Exception) {
        ErrorLogger.report(e)
    }
}
