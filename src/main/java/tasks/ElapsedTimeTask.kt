package tasks

/**
 * RxJava's completion callback, [io.reactivex.functions.Action], run when a timed request ends.
 */
typealias ElapsedTimeTask = io.reactivex.functions.Action
