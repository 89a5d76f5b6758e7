package functions

/**
 * RxJava's [io.reactivex.functions.Function] over any values, under this package's name.
 */
typealias Consumer2 = io.reactivex.functions.Function<Any, Any>
