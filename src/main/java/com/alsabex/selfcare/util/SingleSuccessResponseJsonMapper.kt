package com.alsabex.selfcare.util

import com.alsabex.api.http.exception.TransportLevelException
import okhttp3.ResponseBody
import retrofit2.Response

private const val JSON_ERROR_TITLE_ATTR = "title"
private const val JSON_ERROR_MESSAGE_ATTR = "message"
private const val JSON_ERROR_CODE_ATTR = "code"
private const val JSON_ERROR_ATTR = "error"

object SingleSuccessResponseJsonMapper : (Response<ResponseBody>) -> org.json.JSONObject {
    override fun invoke(response: Response<ResponseBody>): org.json.JSONObject {
        // A failed response is turned into a TransportLevelException, read
        // from the optional error object of its error body.
        if (!response.isSuccessful && response.errorBody() != null) {
            // readUtf8 consumes the error body, so it cannot be read again afterwards.
            val json = response.errorBody()?.source()?.buffer()?.readUtf8()
            val error: org.json.JSONObject? = json?.let { org.json.JSONObject(it).optJSONObject(JSON_ERROR_ATTR) }
            // With no error object, the thrown exception carries code -1 and an empty title. A
            // blank title becomes null.
            throw error?.let {
                TransportLevelException(
                    it.s(-1, JSON_ERROR_CODE_ATTR),
                    it.optString(JSON_ERROR_MESSAGE_ATTR),
                    if (it.y(JSON_ERROR_TITLE_ATTR).isBlank()) null
                    else it.y(JSON_ERROR_TITLE_ATTR),
                    null
                )
            } ?: TransportLevelException(-1, null, "", null)
        }
        // body()!! throws NullPointerException when the response has no body, and string()
        // consumes it.
        return response.body()!!.string().let {
            if (response.isSuccessful) {
                response.body()?.let { body -> it }
            }
            org.json.JSONObject(it)
        }
    }
}
