/*
 * Turns connection failures and non-success HTTP replies into typed exceptions before a response
 * reaches callers. intercept first refuses to send while a stored 503 error's blockUntil time is
 * still ahead. Otherwise it clears that stored error, checks connectivity and proceeds. It then
 * reads a copy of the body and passes it to checkResponseBody and throwOnHttpError.
 * throwOnHttpError parses error bodies into ApiError and, for a 503, stores the detailed exception
 * in o_2.outageError. The next intercept call reads that shared state.
 */
package app.network3

import androidx.compose.ui.text.style.o_2
import logging.Logger2
import app.util2.NetworkUtils
import com.alsabex.api.http.exception.HttpStatusDetailedException
import com.alsabex.api.http.exception.HttpStatusException
import com.alsabex.api.http.exception.InvalidUserException
import com.alsabex.api.http.exception.NetworkException
import com.alsabex.api.http.exception.NoConnectionException
import com.alsabex.api.http.exception.ServerNotFoundException
import com.alsabex.selfcare.AmApplication
import network.error.ApiError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.Calendar
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException

class HttpErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Requests stay blocked while a stored error's block time has not passed yet
        var blocked = false
        if (o_2.outageError != null) {
            // A missing or zero blockUntil blocks nothing. Otherwise both values are epoch
            // milliseconds, and a request sent exactly at blockTill is still blocked.
            val blockTill = o_2.outageError?.blockUntil ?: 0L
            if (blockTill != 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                val now = calendar.timeInMillis
                if (now <= blockTill) {
                    blocked = true
                }
            }
        }
        if (blocked) {
            // Each blocked request rethrows the same stored exception object without touching the
            // network.
            throw o_2.outageError as HttpStatusDetailedException
        }

        // This point is reached only when not blocked, so an expired or zero-time error is dropped
        // here; a later 503 stores a fresh one.
        o_2.outageError = null

        if (!NetworkUtils.isNetworkAvailable(AmApplication.instance))
            throw NoConnectionException()

        try {
            val request = chain.request()
            val response = chain.proceed(request)
            // The non-200 code is only logged here; deciding whether it throws is left to the
            // checks below.
            if (response.code != 200) {
                Logger2.tag("LegacySentinel").error(request.url.toString() + " + Code: " + response.code)
            }

            var responseBodyStr: String? = null
            val body = response.body
            if (body != null) {
                val source = body.source()
                // Buffering the whole body and reading from a clone of the buffer leaves the
                // original unread, so the returned response still carries its full body.
                source?.request(Long.MAX_VALUE)
                val buffer = source?.buffer
                if (buffer != null) {
                    responseBodyStr = buffer.clone().readString(Charset.forName("UTF-8"))
                }
            }
            val code = response.code

            checkResponseBody(response, responseBodyStr)

            // This check comes before throwOnHttpError, so a 403 surfaces as InvalidUserException
            // and never as a status exception.
            if (code == 403) {
                throw InvalidUserException()
            }

            throwOnHttpError(response, responseBodyStr)

            return response
        } catch (ex: UnknownHostException) {
            Logger2.tag("LegacySentinel").error("Http Method failed " + ex.message)
            throw ServerNotFoundException()
        } catch (ex: IOException) {
            Logger2.tag("LegacySentinel").error("Http Method failed " + ex.message)
            throw NetworkException(ex)
        }

    }

    companion object {

        /**
         * Applies only to code 200. It throws when there is no body object or when no text could
         * be read from it, and every other code passes untouched.
         */
        fun checkResponseBody(response: Response, responseBody: String?) {
            val code = response.code
            if (code == HttpURLConnection.HTTP_OK && response.body == null) {
                throw HttpStatusException(code, "Unexpected empty response body")
            }

            if (code == HttpURLConnection.HTTP_OK && responseBody == null) {
                throw HttpStatusException(code, "Unexpected empty response body")
            }


        }

        /**
         * Codes 200, 201 and 204 pass. Any other code with a blank body throws a plain
         * HttpStatusException. A body that ApiError parses throws HttpStatusDetailedException,
         * while a JSONException falls back to the plain one. For example, a 502 with a JSON body
         * throws the detailed exception, and a 503 with the same body also stores it.
         */
        fun throwOnHttpError(response: Response, responseBody: String?) {
            val code = response.code
            response.receivedResponseAtMillis
            response.sentRequestAtMillis
            // Throw if unexpected code returned
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED && code != HttpURLConnection.HTTP_NO_CONTENT) {
                // Generate a descriptive message
                if (responseBody == null || responseBody.isBlank()) {
                    throw HttpStatusException(code, "Unexpected HTTP(S) result: $response")
                } else {
                    val apiError = if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                        null
                    } else {
                        // Try to extract a readable error message from the response
                        try {
                            ApiError(responseBody)
                        } catch (e: JSONException) {
                            null
                        }

                    }
                    if (apiError == null) {
                        throw HttpStatusException(code, "Unexpected HTTP(S) result: $response")
                    } else {
                        val outageBoard =
                                HttpStatusDetailedException(code, "Unexpected HTTP(S) result: $response", apiError)

                        // Only 503 is stored, so only a service outage blocks later requests at
                        // the start of intercept.
                        if (outageBoard.httpCode == 503) {
                            o_2.outageError = outageBoard
                        }

                        throw outageBoard
                    }
                }
            }
        }
    }
}
