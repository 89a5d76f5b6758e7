/*
 * Accepts a response only when its status is successful and it has a body.
 */
package com.alsabex.selfcare.util

import okhttp3.ResponseBody
import retrofit2.Response

object SingleSuccessResponseJsonArrayPredicate
    : (Response<ResponseBody>) -> Boolean {
    override fun invoke(response: Response<ResponseBody>): Boolean {
        return response.isSuccessful && response.body() != null
    }
}
