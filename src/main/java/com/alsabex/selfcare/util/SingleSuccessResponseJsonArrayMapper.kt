package com.alsabex.selfcare.util

import okhttp3.ResponseBody
import retrofit2.Response

object SingleSuccessResponseJsonArrayMapper
    : (Response<ResponseBody>) -> k30.a_2 {
    override fun invoke(response: Response<ResponseBody>): k30.a_2 {
        // body()!! throws on a missing body, and string() consumes it.
        return response.body()!!.let {
            k30.a_2(it.string())
        }
    }
}
