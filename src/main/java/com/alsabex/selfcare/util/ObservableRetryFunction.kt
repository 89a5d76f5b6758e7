package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import retrofit2.HttpException

class ObservableRetryFunction(private val retryCount: Long, private val o: Observable<Any>) :
    Function1<Throwable, ObservableSource<*>> {
    override fun invoke(throwable: Throwable): ObservableSource<Any> {
        // A 403 or a retryCount of 0 re-raises the error. A negative retryCount makes rangeLong
        // throw IllegalArgumentException.
        return if ((throwable as? HttpException)?.code() == 403 || retryCount == 0L) {
            Observable.error(throwable)
        } else {
            // Indices run from 0 for retryCount items, so at most retryCount items pass. For
            // example, 3 gives 0, 1, 2.
            o.zipWith(Observable.rangeLong(0, retryCount), BiFunction { item: Any, _: Long -> item })
        }
    }

}
