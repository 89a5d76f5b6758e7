package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Filters the [Single] with [SingleSuccessResponseJsonArrayPredicate], maps the result with
 * [SingleSuccessResponseJsonArrayMapper] and converts it back to a [Single].
 */
class SingleJsonArrayTransformer : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // If the filter rejects the value, the Maybe completes empty and toSingle fails with
        // NoSuchElementException.
        val ormaInterceptor = upstream
            .filter {
                @Suppress("UNCHECKED_CAST")
                SingleSuccessResponseJsonArrayPredicate(it as Response<ResponseBody>)
            }
            .map<Any> {
                @Suppress("UNCHECKED_CAST")
                SingleSuccessResponseJsonArrayMapper(it as Response<ResponseBody>)
            }
            .toSingle()

        return ormaInterceptor
    }

}
