package com.alsabex.selfcare.util

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import retrofit2.HttpException

/**
 * Handler for the retryWhen of a [Single]: a 403, or a retryCount of 0, passes the error on;
 * any other error resubscribes to the single, at most retryCount times.
 */
class SingleNoRetry403Retry<T>(
    private val retryCount: Long,
    private val single: Single<T>
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var retries = 0L
        return errors.flatMap { throwable: Throwable ->
            if ((throwable is HttpException && throwable.code() == 403) || retryCount == 0L || retries++ >= retryCount) {
                Flowable.error<Any>(throwable)
            } else {
                // The one item makes retryWhen resubscribe to the single; it is not run here.
                Flowable.just(throwable)
                    .zipWith(Flowable.rangeLong(0, retryCount), BiFunction { _: Throwable, _: Long -> Unit })
            }
        }
    }
}
