/*
 * Logs each OkHttp call as a single JSON record and hands the call on unchanged. The request
 * section holds the method, path, protocol, content type and length, headers (with credential and
 * cookie headers masked) and, when its start is printable text, the body: nested as JSON when it
 * parses as an object or array, otherwise as a raw string. On success the response section adds
 * the code, elapsed time, a body size label, headers and notes on omitted bodies. If the call
 * throws, the record is logged with an empty response and the exception is rethrown. Body bytes
 * are read from copies, so the caller still gets readable bodies.
 */
package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import okio.Buffer
import okio.GzipSource
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Builds one JSON record per call with "request", "response" and "exception" sections, and passes
 * its string to Timber at level 15.
 */
class LoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp returns no connection to application interceptors, so the protocol is only
        // recorded when this runs as a network interceptor.
        val connection = chain.connection()
        val request = chain.request()
        val requestBody = request.body
        val requestHeaders = request.headers
        val mainDataJson = JsonObject()
        val requestDataJson = JsonObject()
        val requestHeadersJson = JsonObject()
        val exceptionJson = JsonObject()
        val responseDataJson = JsonObject()
        val responseHeadersJson = JsonObject()
        val additionalDataJson = JsonObject()

        requestDataJson.addProperty("request_method", request.method)

        // Only the encoded path is stored, so the host and query string never appear in the log.
        requestDataJson.addProperty("request_url", request.url.encodedPath)

        if (connection != null) {
            val protocol = connection.protocol()
            if (protocol != null) {
                requestDataJson.addProperty("connection_protocol", protocol.toString())
            }
        }

        if (requestBody != null) {
            val contentType = requestBody.contentType()
            if (contentType != null) {
                requestDataJson.addProperty("content_type", contentType.toString())
            }
        }

        // OkHttp reports an unknown length as -1, which is stored as the string "-1".
        if (requestBody != null) {
            requestDataJson.addProperty(
                "content_length",
                requestBody.contentLength().toString()
            )
        }

        // For a repeated header, the lookup by name returns the last value, so every occurrence
        // writes that same value to one JSON key.
        for (i in 0 until requestHeaders.size) {
            val headerName = requestHeaders.name(i)
            requestHeadersJson.addProperty(
                headerName,
                headerValueForLog(headerName, requestHeaders[headerName])
            )
        }

        requestDataJson.add("request_headers", requestHeadersJson)

        // The body is serialized into a local buffer for logging only; the request object passed
        // on later is unchanged.
        val buffer = Buffer()
        requestBody?.writeTo(buffer)
        val contentType = requestBody?.contentType()
        val charset: Charset? = if (contentType != null) contentType.charset(UTF8) else UTF8
        // Only the first 64 bytes are inspected, so a body that is not printable gets no
        // "request_body" key at all.
        if (BodyTextCheck.isPrintable(buffer)) {
            val bodyString = if (charset != null) {
                buffer.clone().readString(charset)
            } else {
                "${JsonObject()}"
            }
            val requestBodyJson = JsonObject()
            try {
                // Parses the whole body as one JSON document.
                val reader = StringReader(bodyString)
                val jsonElm = try {
                    val jsonReader = com.google.gson.stream.JsonReader(reader)
                    val element: JsonElement = JsonParser.parseReader(jsonReader)
                    // This rejects trailing content, so a body like {"a":1} x falls through to the
                    // raw-string branch.
                    if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonSyntaxException("Did not consume the entire document.")
                    }
                    element
                } catch (e: MalformedJsonException) {
                    throw JsonSyntaxException(e)
                } catch (e: IOException) {
                    throw JsonIOException(e)
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }
                // A primitive such as 42 or "text" is not nested and is stored as the original
                // body string instead.
                if (jsonElm is JsonObject) {
                    requestBodyJson.add("request_body", jsonElm.deepCopy())
                } else if (jsonElm is JsonArray) {
                    requestBodyJson.add("request_body", jsonElm.deepCopy())
                } else {
                    requestBodyJson.addProperty("request_body", bodyString)
                }
            } catch (e: JsonSyntaxException) {
                requestBodyJson.addProperty("request_body", bodyString)
            }
            requestDataJson.add("request_body", requestBodyJson.get("request_body"))
        }


        // The timing covers only proceed, which includes later interceptors and the network
        // exchange but not any reading of the response body.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            exceptionJson.addProperty("exception", "<-- HTTP FAILED: $e")
            mainDataJson.add("request", requestDataJson)
            mainDataJson.add("response", responseDataJson)
            mainDataJson.add("exception", exceptionJson)
            timber.log.Timber.log(15, mainDataJson.toString())
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body
        val contentLength = responseBody?.contentLength()
        // For example, 512 gives "512-byte" and -1 gives "unknown-length"; with no body the value
        // is null, and the template on the next lines writes it as "null".
        val bodySize = if (contentLength != null) {
            if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        } else null

        responseDataJson.addProperty("response_code", response.code)
        responseDataJson.addProperty("total_time", "$tookMs ms")
        responseDataJson.addProperty("body_size", "$bodySize")

        val headers = response.headers

        for (i in 0 until headers.size) {
            val headerName = headers.name(i)
            responseHeadersJson.addProperty(
                headerName,
                headerValueForLog(headerName, headers[headerName].toString())
            )
        }

        responseDataJson.add("response_headers", responseHeadersJson)

        // A HEAD response has no body, so only the end marker is recorded.
        if (request.method == "HEAD") {
            additionalDataJson.addProperty("end", "<-- END HTTP")
        } else {
            // Any encoding other than identity or gzip, such as br, is noted as omitted without
            // being read.
            val contentEncoding: String? = response.headers["Content-Encoding"]
            if (contentEncoding != null && !contentEncoding.equals(
                    "identity",
                    true
                ) && !contentEncoding.equals("gzip", true)
            ) {
                additionalDataJson.addProperty(
                    "end",
                    "<-- END HTTP (encoded body omitted)"
                )
            } else {
                val source = responseBody?.source()
                // Requesting Long.MAX_VALUE buffers the whole body without consuming it, so the
                // caller can still read it; the full body is held in memory.
                source?.request(Long.MAX_VALUE)
                var buffer: Buffer? = source?.buffer
                // The compressed buffer is cloned and decompressed into a fresh buffer, so the
                // caller's source stays compressed and unread.
                if ("gzip".equals(contentEncoding, true)) {
                    var gzippedResponseBody: GzipSource? = null
                    try {
                        gzippedResponseBody = if (buffer != null) {
                            GzipSource(buffer.clone())
                        } else {
                            null
                        }
                        buffer = Buffer()
                        if (gzippedResponseBody != null) {
                            buffer.writeAll(gzippedResponseBody)
                        }
                    } finally {
                        gzippedResponseBody?.close()
                    }
                }
                val responseContentType = responseBody?.contentType()
                responseContentType?.charset(UTF8)
                // Only a body that is not printable adds an "end" note; printable response text is
                // never copied into the record.
                if (buffer != null && !BodyTextCheck.isPrintable(buffer)) {
                    additionalDataJson.addProperty(
                        "end",
                        "<-- END HTTP (binary " + buffer.size + "-byte body omitted)"
                    )
                }
            }
        }
        responseDataJson.add("additional_data", additionalDataJson)
        mainDataJson.add("request", requestDataJson)
        mainDataJson.add("response", responseDataJson)
        mainDataJson.add("exception", exceptionJson)
        // On success the exception section is an empty object.
        timber.log.Timber.log(15, mainDataJson.toString())
        return response
    }

    object BodyTextCheck {

        /**
         * Returns true when the first code points of the buffer contain no control characters
         * other than whitespace.
         */
        fun isPrintable(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                // For example, a 10-byte buffer copies 10 bytes and a 1000-byte buffer copies 64.
                val byteCount = if (buffer.size < 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0L, byteCount)
                var i = 0
                // At most 16 code points are checked; an empty buffer exits here at once and
                // counts as printable.
                while (i < 16) {
                    if (prefix.exhausted()) {
                        break
                    }

                    val codePoint = prefix.readUtf8CodePoint()
                    // Tabs and newlines pass because they are whitespace; a NUL or other
                    // non-whitespace control character fails.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: EOFException) {
                return false // Truncated UTF-8 sequence.
            }

        }
    }

    /**
     * Matching ignores case, so "cookie" is masked as well; a null value for other headers passes
     * through unchanged.
     */
    private fun headerValueForLog(name: String, value: String?): String? =
        if (REDACTED_HEADERS.any { it.equals(name, true) }) "██" else value

    companion object {
        /**
         * Used as the fallback charset when a body's content type names none.
         */
        val UTF8: Charset = Charset.forName("UTF-8")

        private val REDACTED_HEADERS = listOf(
            "Authorization",
            "Proxy-Authorization",
            "Cookie",
            "Set-Cookie"
        )
    }
}
