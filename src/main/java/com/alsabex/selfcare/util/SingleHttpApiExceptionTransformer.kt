/*
 * Successful values pass through; only errors are replaced.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Resumes a failed [Single] with the source provided by [SingleHttpApiExceptionMapper].
 */
class SingleHttpApiExceptionTransformer : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // If the mapper's result is not a Single, the cast throws and the Single fails with both
        // errors combined.
        return upstream
            .onErrorResumeNext { throwable: Throwable ->
                @Suppress("UNCHECKED_CAST")
                SingleHttpApiExceptionMapper(throwable) as Single<Any>
            }
    }
}
