/*
 * Sends each error of a Single to SingleNoRetry403Retry, built from retryCount and the original
 * upstream, which decides whether to subscribe again.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SingleNoRetry403Transformer<T>(val retryCount: Long) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        val noRetry403 = upstream
            .retryWhen(
                SingleNoRetry403Retry(
                    retryCount,
                    upstream
                )
            )

        return noRetry403
    }
}
