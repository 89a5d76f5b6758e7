/*
 * Turns a Retrofit response into Preferences. A failure with an error body is thrown as a
 * TransportLevelException, and a success is parsed from its body text.
 */
package com.alsabex.selfcare.util

import json.Preferences
import com.alsabex.api.http.exception.TransportLevelException
import okhttp3.ResponseBody
import retrofit2.Response

private const val JSON_ERROR_TITLE_ATTR = "title"
private const val JSON_ERROR_MESSAGE_ATTR = "message"
private const val JSON_ERROR_CODE_ATTR = "code"
private const val JSON_ERROR_ATTR = "error"

object SingleSuccessResponseJsonMapper : (Response<ResponseBody>) -> Preferences {
    override fun invoke(response: Response<ResponseBody>): Preferences {
        // A failed response is turned into a TransportLevelException, read
        // from the optional error object of its error body.
        if (!response.isSuccessful && response.errorBody() != null) {
            // readUtf8 consumes the error body's buffered source, so the body cannot be read again
            // afterwards.
            val json = response.errorBody()?.source()?.buffer()?.readUtf8()
            val error: Preferences? = json?.let { Preferences(it).optObject(JSON_ERROR_ATTR) }
            // A blank title is passed as null. When the error body has no error object, a default
            // TransportLevelException with code -1 is thrown instead.
            throw error?.let {
                TransportLevelException(
                    it.getInt(-1, JSON_ERROR_CODE_ATTR),
                    it.getString(JSON_ERROR_MESSAGE_ATTR),
                    if (it.getString(JSON_ERROR_TITLE_ATTR).isBlank()) null
                    else it.getString(JSON_ERROR_TITLE_ATTR),
                    null
                )
            } ?: TransportLevelException(-1, null, "", null)
        }
        // A failed response with no error body also reaches this line; Retrofit gives a null
        // body() for failed responses, so the !! throws there.
        return response.body()!!.string().let {
            if (response.isSuccessful) {
                response.body()?.let { body -> it }
            }
            Preferences(it)
        }
    }
}
