package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import retrofit2.HttpException

class ObservableRetryFunction(private val retryCount: Long, private val o: Observable<Any>) :
    Function1<Throwable, ObservableSource<*>> {
    // Every error of one handler shares this count, so at most retryCount resubscriptions are made.
    private var retries = 0L

    override fun invoke(throwable: Throwable): ObservableSource<Any> {
        // A 403, a retryCount of 0, or an error after retryCount resubscriptions re-raises the
        // error.
        return if ((throwable as? HttpException)?.code() == 403 || retryCount == 0L || retries++ >= retryCount) {
            Observable.error(throwable)
        } else {
            // The one item makes retryWhen resubscribe to the source; the source is not run here.
            Observable.just<Any>(throwable)
                .zipWith(Observable.rangeLong(0, retryCount), BiFunction { item: Any, _: Long -> item })
        }
    }

}
