package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Filters the [Single] with [JsonArrayResponseMapper], maps the result with
 * [JsonArrayErrorHandler] and converts it back to a [Single].
 */
class SingleJsonArrayTransformer : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // If the filter rejects the value, the Maybe completes empty and toSingle fails with
        // NoSuchElementException.
        val ormaInterceptor = upstream
            .filter(JsonArrayResponseMapper)
            .map<Any>(JsonArrayErrorHandler)
            .toSingle()

        return ormaInterceptor
    }

}
