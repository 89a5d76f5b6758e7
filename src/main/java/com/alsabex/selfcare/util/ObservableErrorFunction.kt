/*
 * Adapts ObservableRetryFunction into an Observable retryWhen handler; one instance is made per
 * invoke, so its retry count spans every error of that stream.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableSource

class ObservableErrorFunction(
    private val retryCount: Long,
    private val o: Observable<Any>,
) : Function1<Observable<Throwable>, ObservableSource<*>> {
    override fun invoke(error: Observable<Throwable>): ObservableSource<*> {
        val obFunc = ObservableRetryFunction(retryCount, o)
        return error.flatMap<Any> { throwable: Throwable? -> obFunc.invoke(throwable!!) }
    }
}
