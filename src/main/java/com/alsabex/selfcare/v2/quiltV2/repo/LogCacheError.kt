/*
 * Logs any cache read or decode failure and replaces it with an empty Observable, so the stream
 * completes without emitting a cached response.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import io.reactivex.Observable
import logging.Logger2

/**
 * Log and handle and unknown exceptions from cache
 */
internal object LogCacheError: (Throwable) -> Observable<QuiltResponseV2> {
    override fun invoke(error: Throwable): Observable<QuiltResponseV2> {
        Logger2.error("cache error: $error")
        return Observable.empty()
    }
}
