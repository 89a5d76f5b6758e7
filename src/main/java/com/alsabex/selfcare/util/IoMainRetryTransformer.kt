/*
 * Uses the same io/main scheduling and retry policy as IoMainObservableTransformer, but with a
 * retry count chosen by the caller.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainRetryTransformer<T>(val retryCount: Long) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): Observable<T> {
        // Without delayError, an error can overtake items still queued for the main thread.
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ObservableNoRetry403Transformer(retryCount))
    }
}
