package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Transforms a [Single] result by applying [SingleSuccessResponseJsonMapper]
 * function.
 */
class SingleJsonResponseTransformer : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // If SingleSuccessResponseJsonMapper throws, the resulting Single fails with that exception.
        return upstream
            .map<Any> {
                @Suppress("UNCHECKED_CAST")
                SingleSuccessResponseJsonMapper(it as Response<ResponseBody>)
            }
    }
}
