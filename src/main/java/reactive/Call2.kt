package reactive

/**
 * A single-result call, RxJava's [io.reactivex.Single], under this package's name.
 */
typealias Call2<T> = io.reactivex.Single<T>
