/*
 * RxJava 3 transformer for use with compose. Each item is flat-mapped through RetryErrorHandler.
 * retryWhen hands the error stream to RetryDelayHandler, whose emissions trigger resubscription.
 * Subscription runs on the io scheduler and results arrive on the Android main thread.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

class RedeliveryRetryTransformer : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .flatMap(RetryErrorHandler)
            .retryWhen(RetryDelayHandler)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
