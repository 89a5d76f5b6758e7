package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.util.ObservableNoRetry403Transformer
import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import io.reactivex.Observable

/**
 * Cache emissions come first: concatWith subscribes to the network only after the cache stream
 * completes, so a slow disk read delays the request.
 */
class QuiltV2Repo(
    private val api: QuiltApiHolder,
    private val cache: CacheQuiltRepo) {

    /**
     * Get page from the resource path: the cached response first unless skipped, then the network response,
     * which is saved to cache.
     */
    fun getWidgets(path: String, skipCache: Boolean, headerMap: Map<String, String>, paramsMap: Map<String, String>): Observable<QuiltResponseV2> {

        // Defer the read from cache
        var cacheObservable: Observable<QuiltResponseV2> = Observable.defer(WidgetsCacheCallable(path, cache))

        // Replacing the deferred read before subscription means the cache file is never opened.
        if (skipCache) {
            cacheObservable = Observable.empty()
        }

        // Read from network and save each response to cache
        val networkObservable = api.quiltApi.fetchPage(path, headerMap, paramsMap)
            .compose(ObservableNoRetry403Transformer(3))
            .doOnNext(LogNetworkResponse)
            .switchMap { Observable.defer(SaveWidgetsCallable(it, cache, path)) }

        // Concat the two observables
        return cacheObservable.concatWith(networkObservable)
    }

}
