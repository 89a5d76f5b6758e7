package functions

/**
 * RxJava's value callback, [io.reactivex.functions.Consumer], under this package's name.
 */
typealias ValueConsumer<T> = io.reactivex.functions.Consumer<T>
