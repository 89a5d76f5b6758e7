package functions

/**
 * RxJava's completion callback, [io.reactivex.functions.Action], under this package's name.
 */
typealias Action = io.reactivex.functions.Action
