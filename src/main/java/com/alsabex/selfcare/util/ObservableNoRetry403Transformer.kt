package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Re-subscribes to the observable as decided by [ObservableNoRetry403Retry].
 */
class ObservableNoRetry403Transformer<T>(val retryCount: Long) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): Observable<T> {
        // Both the count and the source are passed so the retry function can decide per error.
        return upstream.retryWhen(
            ObservableNoRetry403Retry(
                retryCount,
                upstream
            )
        )
    }
}
