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
    override fun invoke(throwable: Throwable): Publisher<*> {
        // A 403, or a retryCount of 0, returns the error as a failing Publisher, so retryWhen
        // stops and passes it on.
        return if ((throwable is HttpException
                    && throwable.code() == 403)
            || retryCount == 0L
        ) {
            Flowable.error<Any>(throwable)
        } else {
            c.toFlowable<Any>()
                .zipWith(
                    Flowable.rangeLong(0, retryCount),
                    BiFunction { _: Any, _: Long -> Unit }
                )
        }
    }
}
