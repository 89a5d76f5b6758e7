/*
 * Defers a cache read for one path: it reads the entry, decodes it, logs a hit, and turns any
 * failure into an empty stream.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import io.reactivex.Observable
import java.util.concurrent.Callable

/**
 * Get the cache and feed it into the stream
 */
internal class WidgetsCacheCallable(private val path: String, private val cache: CacheQuiltRepo): Callable<Observable<QuiltResponseV2>> {

    /**
     * A new chain is built on each subscription, because QuiltV2Repo wraps this callable in
     * Observable.defer.
     */
    override fun call(): Observable<QuiltResponseV2> =
        Observable.just(path)
            .map(ReadCacheEntry)
            .map(DecodeCacheEntry(cache))
            .onErrorResumeNext(LogCacheError)
            .doOnNext(LogCacheHit)
}
