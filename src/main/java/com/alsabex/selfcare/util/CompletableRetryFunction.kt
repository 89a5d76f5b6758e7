package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import org.reactivestreams.Publisher
import retrofit2.HttpException

class CompletableRetryFunction(
    private val retryCount: Long,
    private val c: Completable
) : Function1<Throwable, Publisher<*>> {
    // Errors of one retryWhen share this count, so at most retryCount resubscriptions are made.
    private var retries = 0L

    override fun invoke(throwable: Throwable): Publisher<*> {
        // A 403, a retryCount of 0, or an error after retryCount resubscriptions returns the error
        // as a failing Publisher, so retryWhen stops and passes it on.
        return if ((throwable is HttpException
                    && throwable.code() == 403)
            || retryCount == 0L || retries++ >= retryCount
        ) {
            Flowable.error<Any>(throwable)
        } else {
            // The one item makes retryWhen resubscribe to the completable; it is not run here.
            Flowable.just<Any>(throwable)
                .zipWith(
                    Flowable.rangeLong(0, retryCount),
                    BiFunction { _: Any, _: Long -> Unit }
                )
        }
    }
}
