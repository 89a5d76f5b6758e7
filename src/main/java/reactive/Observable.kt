package reactive

/**
 * RxJava's [io.reactivex.Observable] under this package's name.
 */
typealias Observable<T> = io.reactivex.Observable<T>
