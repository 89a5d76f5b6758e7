/*
 * Rewrites every outgoing request before it is sent. A GET gets a missing uuid query parameter
 * and, unless both removal switches are on, the service instance number as sin, but only when that
 * number is non-empty. Form and JSON POST bodies get a uuid field when missing. The query is then
 * rebuilt sorted and URI-encoded, v1/v4 paths are localized, and User-Agent and X-AUTH headers are
 * set.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import events.EventHeaderFragment

import android.net.Uri

import com.alsabex.fbrc.InfosecRC
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags

import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences

import okio.Buffer

import logging.Logger2


import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import java.util.Locale

class RequestParamsInterceptor(
    private val userAgent: String,
    private val credentialsPreferences: CredentialsPreferences,
    private val featureFlags: FeatureFlags,
    private val infosecRC: InfosecRC
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(rewriteRequest(chain.request()))

    /**
     * Adds the uuid (and, unless sensitive params are removed, the service instance number)
     * to the request and localizes the URL.
     */
    fun rewriteRequest(request: Request): Request {
        // Header and body changes accumulate on this builder, and any later url() call replaces an
        // earlier one.
        val reqBuilder = request.newBuilder()
        val uriBuilder = StringBuilder("")
        var url = request.url.toString()
        var newRequest = request
        val method = request.method
        if ("GET".compareTo(method, ignoreCase = true) == 0) {
            val payload = UserPreferences.getInstance().serviceInstanceNumber
            if (payload.isNotEmpty()) {
                val builder = request.url.newBuilder()
                // Skipping an existing uuid keeps the same value when the tagged request is
                // rewritten again after a token refresh.
                if (request.url.queryParameterNames.contains("uuid").not())
                    builder.addQueryParameter("uuid", EventHeaderFragment.generateUuid().toString())

                val urlWithParams =
                    if (featureFlags.enableSensitiveParamsRemoval() && infosecRC.removeSensitiveParams()) {
                        Logger2.debug("Sensitive Params Removed")
                        builder.build()
                    } else {
                        Logger2.debug("Sensitive Params Added")
                        builder.addQueryParameter("sin", payload).build()
                    }

                newRequest = request.newBuilder().url(urlWithParams).build()
                url = newRequest.url.toString()
            }

            // construct encoded URI Parameters
            val size = newRequest.url.querySize
            // queryParameterNames is a set, so a repeated name makes it smaller than querySize,
            // and the query is then left in place. Otherwise, for example, ?b=x y&a=1 is rebuilt
            // in uriBuilder as ?a=1&b=x%20y.
            if (size > 0 && newRequest.url.queryParameterNames.size == size) {
                for ((index, qpName) in newRequest.url.queryParameterNames.sorted().withIndex()) {
                    val qpValue = newRequest.url.queryParameter(qpName)
                    if (index == 0) uriBuilder.append("?$qpName=${Uri.encode(qpValue)}")
                    else uriBuilder.append("&$qpName=${Uri.encode(qpValue)}")
                }
                // The original encoded query is cut from url so it can be appended again from
                // uriBuilder without appearing twice.
                url = url.replace("?" + newRequest.url.encodedQuery, "")
            }
        } else if ("POST".compareTo(method, ignoreCase = true) == 0) {
            // A null body counts as length 0, and an unknown length of -1 also skips the body
            // rewrite.
            if (request.body?.contentLength() ?: 0L > 0) {
                val contentType = request.body?.contentType().toString()
                if (contentType.contains("application/x-www-form-urlencoded")) {
                    // The cast expects any body with this content type to be a FormBody, and
                    // another body class would throw here.
                    val requestBody = request.body as FormBody
                    val formBuilder = FormBody.Builder()
                    val requestBodySize: Int = requestBody.size
                    var uuidParamAdded = false
                    for (i in 0 until requestBodySize) {
                        val name = requestBody.name(i)
                        formBuilder.addEncoded(name, requestBody.value(i))
                        if (name == "uuid")
                            uuidParamAdded = true
                    }

                    if (uuidParamAdded.not())
                        formBuilder.add("uuid", EventHeaderFragment.generateUuid().toString())
                    reqBuilder.post(formBuilder.build())

                } else if (contentType.contains("application/json")) {
                    val buffer = Buffer()
                    var query: String
                    request.body?.writeTo(buffer)
                    query = buffer.readUtf8()
                    // If the text is not a JSON object, for example an array, parsing fails and
                    // the body is resent with its original text.
                    try {
                        val json = org.json.JSONObject(query)
                        if (json.has("uuid").not()) {
                            json.put("uuid", EventHeaderFragment.generateUuid().toString())
                        }
                        query = json.toString()
                    } catch (e: Exception) {
                        Logger2.error("body is invalid JSONObject, must be a JSONArray")
                    }

                    val body = request.body
                    reqBuilder.post(
                        RequestBody.create(
                            body!!.contentType(),
                            query
                        )
                    )
                    buffer.clear()
                }

                val buffer = Buffer()
                request.body?.writeTo(buffer)
                val queryString = buffer.readUtf8()
                buffer.clear()
            }
        }

        reqBuilder.url(
            if (uriBuilder.isNotEmpty()) {
                url + uriBuilder
            } else url
        )

        if (url.contains("api/v3/discover") || url.contains("v1/api/marketplace") ||
            url.contains("api/v3/user-service") || url.contains("v1/mobile/layout/help/list") ||
            url.contains("v4/") || url.contains("sphere")) {
            val strLang =
                if (uriBuilder.isNotEmpty()) {
                    url + uriBuilder
                } else url

            reqBuilder.url(strLang)
        }

        // For a url such as .../v4/en/api/x with device language id, this yields .../v4/id/x. /api
        // is kept when the URL has v1/ or discover. Because this step runs last, its URL wins over
        // the ones set above.
        if ((url.contains("v4/") || url.contains("v1/")) && !url.contains("api/v3/user-service")) {
            val strLang = url.replace("/en/", "/" + Locale.getDefault().language + "/")
                .replace("/sg/", "/sg/")
            val localizedUrl =
                if (!strLang.contains("v1/") && !strLang.contains("discover"))
                    strLang.replace("/api", "") else strLang

            val urlWithParams =
                if (uriBuilder.isNotEmpty())
                    localizedUrl + uriBuilder
                else localizedUrl

            reqBuilder.url(urlWithParams)
        }

        // Every request carries the current session key in X-AUTH, and guest sessions also send
        // X-Enable-Auth.
        reqBuilder.header("User-Agent", userAgent)
        val sessionKey = credentialsPreferences.sessionKey
        reqBuilder.header("X-AUTH", sessionKey)
        if (credentialsPreferences.isGuest) {
            reqBuilder.header("X-Enable-Auth", "true")
        }
        // The tag holds the request with any added GET parameters, but without the sorted query or
        // headers, so it can be replayed after a token refresh.
        reqBuilder.tag(newRequest)
        return reqBuilder.build()
    }
}
