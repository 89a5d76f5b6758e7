/*
 * Builds an Observable pipeline that maps each item through TransformMapper and resubscribes
 * according to MultiMapper when errors occur.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import com.alsabex.selfcare.core.repository.MultiMapper
import com.alsabex.selfcare.core.repository.TransformMapper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class RetryWhenPendingTransformer : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): Observable<Any> {
        // subscribeOn runs the upstream work on the io scheduler, and observeOn delivers results
        // on the Android main thread.
        return upstream
            .flatMap(TransformMapper(`InsuranceBuyViewModel$retryWhenPending$1$1`.INSTANCE, 4))
            .retryWhen(MultiMapper(5, `InsuranceBuyViewModel$retryWhenPending$1$2`.INSTANCE))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
