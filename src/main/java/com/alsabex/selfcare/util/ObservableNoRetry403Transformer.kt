/*
 * Adds a retry policy to an Observable without changing its item type.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Re-subscribes to the observable as decided by [ObservableErrorFunction].
 */
class ObservableNoRetry403Transformer<T>(val retryCount: Long) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): Observable<T> {
        // The upstream is widened to Observable<Any> only to fit ObservableErrorFunction; no items
        // are converted.
        @Suppress("UNCHECKED_CAST")
        return upstream.retryWhen(
            ObservableErrorFunction(
                retryCount,
                upstream as Observable<Any>
            )
        )
    }
}
