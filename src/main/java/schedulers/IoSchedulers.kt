package schedulers

/**
 * RxJava's [io.reactivex.schedulers.Schedulers] under this package's name.
 */
typealias IoSchedulers = io.reactivex.schedulers.Schedulers
