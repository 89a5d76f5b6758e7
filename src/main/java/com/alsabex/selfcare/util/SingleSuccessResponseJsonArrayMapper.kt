/*
 * Reads a response body as text into a PreferencesArray; a null body throws at the !!.
 */
package com.alsabex.selfcare.util

import json.PreferencesArray
import okhttp3.ResponseBody
import retrofit2.Response

object SingleSuccessResponseJsonArrayMapper
    : (Response<ResponseBody>) -> PreferencesArray {
    override fun invoke(response: Response<ResponseBody>): PreferencesArray {
        return response.body()!!.let {
            PreferencesArray(it.string())
        }
    }
}
