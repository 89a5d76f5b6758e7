package functions

/**
 * RxJava's test function, [io.reactivex.functions.Predicate], under this package's name.
 */
typealias Predicate<T> = io.reactivex.functions.Predicate<T>
