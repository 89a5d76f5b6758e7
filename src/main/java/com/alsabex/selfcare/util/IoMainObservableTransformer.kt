/*
 * Combines io/main thread switching with ObservableNoRetry403Transformer's retry policy at a fixed
 * count.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on [Schedulers.io] and observes results on
 * [AndroidSchedulers.mainThread] with delayed errors.
 */
class IoMainObservableTransformer<T> : ObservableTransformer<T, T> {
    /**
     * Fixed at zero; there is no constructor parameter to change it.
     */
    val retryCount: Long = 0L
    override fun apply(upstream: Observable<T>): Observable<T> {
        // Retry is composed after the schedulers, so a resubscription runs the upstream on io
        // again.
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .compose(
                ObservableNoRetry403Transformer(
                    retryCount
                )
            )
    }
}
