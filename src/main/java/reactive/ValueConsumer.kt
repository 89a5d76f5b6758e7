package reactive

/**
 * RxJava's [io.reactivex.functions.Consumer] under this package's name.
 */
typealias ValueConsumer<T> = io.reactivex.functions.Consumer<T>
