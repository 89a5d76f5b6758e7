package com.alsabex.selfcare.core.repository

import json.Preferences
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The status code of a bonus use reply: the "code" of its JSON body, or null when the body is
 * missing or empty.
 */
internal object UseBonusMapper : (Response<ResponseBody>) -> Int?  { override fun invoke(response: Response<ResponseBody>): Int? {
            val json = response.body()?.string()
            return if (json.isNullOrEmpty()) null else Preferences(json).getInt(0, "code") } }
