package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Reads a response body as JSON text. The body is consumed; text that is not a JSON object fails
 * the Single with a JSONException.
 */
object ResponseBodyMapper : SingleTransformer<ResponseBody, JSONObject> {
    override fun apply(upstream: Single<ResponseBody>): SingleSource<JSONObject> {
        return upstream.map { body -> body.use { JSONObject(it.string()) } }
    }
}
