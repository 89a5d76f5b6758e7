/*
 * Builds a retryWhen handler for Flowable errors: each invoke makes one CompletableRetryFunction,
 * which decides for every error whether to resubscribe or fail.
 */
package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.Flowable
import org.reactivestreams.Publisher

class CompletableErrorFunction(
    private val retryCount: Long,
    private val c: Completable
) : Function1<Flowable<Throwable>, Publisher<*>> {

    override fun invoke(error: Flowable<Throwable>): Publisher<*> {
        return error.flatMap(
            CompletableRetryFunction(retryCount, c)
        )
    }
}
