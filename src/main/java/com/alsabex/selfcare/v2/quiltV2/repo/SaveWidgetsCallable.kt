package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import io.reactivex.Observable
import java.util.concurrent.Callable

class SaveWidgetsCallable(
    val data: QuiltResponseV2,
    val cacheRepo: CacheQuiltRepo,
    val path: String,
) : Callable<Observable<QuiltResponseV2>> {
    override fun call(): Observable<QuiltResponseV2> {
        // The response's JSON is written to the cache under path; a response carrying an error is
        // refused and not written. Both the write step and the error fallback supply data itself,
        // so the response is passed on whether or not it was saved.
        return Observable.just(data)
            .map(EncodeForCache(cacheRepo))
            .map { WriteCacheEntry(path, data)(it as String) }
            .onErrorReturn { data }
            .doOnNext { }
    }
}
