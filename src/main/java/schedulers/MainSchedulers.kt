package schedulers

/**
 * RxAndroid's [io.reactivex.android.schedulers.AndroidSchedulers] under this package's name.
 */
typealias MainSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
