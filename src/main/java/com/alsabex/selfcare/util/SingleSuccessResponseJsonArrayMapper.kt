package com.alsabex.selfcare.util

import okhttp3.ResponseBody
import retrofit2.Response

object SingleSuccessResponseJsonArrayMapper
    : (Response<ResponseBody>) -> org.json.JSONArray {
    override fun invoke(response: Response<ResponseBody>): org.json.JSONArray {
        // body()!! throws on a missing body, and string() consumes it.
        return response.body()!!.let {
            org.json.JSONArray(it.string())
        }
    }
}
