package cache.source

import io.reactivex.Observable

/**
 * Loads the items of type T behind a cache, one page per request.
 */
interface Loader<T> {

    fun findAllPaged(cacheObject: CachingSource<T>): Observable<Listing<T>>

    /**
     * Base of the data sources. A source that is not paged overrides nothing here and so emits no
     * pages.
     */
    abstract class BaseLoader<T> : Loader<T> {

        override fun findAllPaged(cacheObject: CachingSource<T>): Observable<Listing<T>> =
            Observable.empty()
    }
}
