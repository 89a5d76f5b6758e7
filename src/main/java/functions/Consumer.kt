package functions

/**
 * RxJava's value callback, [io.reactivex.functions.Consumer], under this package's name.
 */
typealias Consumer<T> = io.reactivex.functions.Consumer<T>
