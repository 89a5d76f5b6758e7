/*
 * Adds CompletableErrorFunction's retry policy to a Completable. Under retryWhen, each item its
 * stream emits resubscribes, and its completion or error ends the chain.
 */
package com.alsabex.selfcare.util

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

/**
 * Re-subscribes to the completable as decided by [CompletableErrorFunction].
 */
class CompletableNoRetry403Transformer(val retryCount: Long) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .retryWhen(CompletableErrorFunction(retryCount, upstream))
    }
}
