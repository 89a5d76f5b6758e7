package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Transforms a [Single] result by applying [JsonResponseMapper]
 * function.
 */
class SingleJsonResponseTransformer : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // If JsonResponseMapper throws, the resulting Single fails with that exception.
        return upstream
            .map<Any>(JsonResponseMapper)
    }
}
