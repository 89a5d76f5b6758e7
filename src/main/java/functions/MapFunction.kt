package functions

/**
 * RxJava's mapping function, [io.reactivex.functions.Function], under this package's name.
 */
typealias MapFunction<T, R> = io.reactivex.functions.Function<T, R>
