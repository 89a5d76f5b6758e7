/*
 * Signs outgoing requests by building a parameter string from the request and hashing it with MD5.
 * That hash is hashed again with the stored user key and session key, and the key and digest go
 * into the URL path. GET requests get the service instance number and a sorted, encoded query.
 * POST requests are signed over sorted form fields, the largest multipart part size, or the raw
 * body text. Some registration, refresh and gcm paths get the key alone or no signature, and v1/v4
 * paths are localized.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.net.Uri

import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.DigestUtils

import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences

import okio.Buffer


import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

import java.util.Locale
import java.util.LinkedHashMap
import java.util.TreeMap

class SigningInterceptor(
    private val userAgent: String,
    private val credentialsPreferences: CredentialsPreferences
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(signRequest(chain.request()))

    /**
     * Appends the user key and a signature to the URL.
     * Format: <url>/<userKey>/<signKey>/<query>
     * SignKey: md5(md5(params);userKey;sessionKey)
     */
    fun signRequest(request: Request): Request {
        val reqBuilder = request.newBuilder()
        // Without a non-empty user key, no signature is added and only the rebuilt query is
        // appended.
        val key = credentialsPreferences.getString("user_key")
        // Append to string builder, add ';' delimiter if more than one value
        val sbNames = StringBuilder()
        val uriBuilder = StringBuilder("")
        var url = request.url.toString()
        var newRequest = request
        val method = request.method
        if ("GET".compareTo(method, ignoreCase = true) == 0) {
            val payload = UserPreferences.getInstance().serviceInstanceNumber
            if (payload.isNotEmpty()) {
                // Unlike RequestParamsInterceptor, sin is always added here when non-empty, and no
                // uuid is added.
                val builder = request.url.newBuilder().addQueryParameter("sin", payload)
                newRequest = request.newBuilder().url(builder.build()).build()
                url = newRequest.url.toString()
            }

            // construct unencoded and encoded URI Parameters
            val size = newRequest.url.querySize
            // With unique names, both strings are sorted by name. For ?b=x y&a=1, sbNames gets
            // a=1;b=x y unencoded for signing, and uriBuilder gets ?a=1&b=x%20y for the URL.
            if (size > 0 && newRequest.url.queryParameterNames.size == size) {
                for ((index, qpName) in newRequest.url.queryParameterNames.sorted()
                    .withIndex()) {
                    val qpValue = newRequest.url.queryParameter(qpName)
                    if (index == 0) {
                        sbNames.append("$qpName=$qpValue")
                        uriBuilder.append("?$qpName=${Uri.encode(qpValue)}")
                    } else {
                        sbNames.append(";$qpName=$qpValue")
                        uriBuilder.append("&$qpName=${Uri.encode(qpValue)}")
                    }
                }
                url = url.replace("?" + newRequest.url.encodedQuery, "")
            }
        } else if ("POST".compareTo(method, ignoreCase = true) == 0) {
            if (request.body?.contentLength() ?: 0L > 0) {
                val contentType = request.body?.contentType()
                val connectionType = contentType?.subtype
                // OkHttp compares the whole media type, so a form type that carries a parameter
                // such as charset falls through to the raw-body branch.
                if (contentType != null && contentType == "application/x-www-form-urlencoded".toMediaTypeOrNull()) {
                    val requestBody = request.body as FormBody
                    // A LinkedHashMap keeps one value per name, the last one, and TreeMap then
                    // sorts by name. Fields b=2, a=1, b=3 are signed as a=1;b=3 once the trailing
                    // ; is dropped.
                    val map = LinkedHashMap<String, String>()
                    val requestBodySize: Int = requestBody.size
                    for (i in 0 until requestBodySize) {
                        map[requestBody.name(i)] = requestBody.value(i)
                    }
                    val buffer = StringBuilder()
                    var queryString = try {

                        for (entry in TreeMap(map)) {
                            buffer.append(entry.key)
                                .append("=").append(entry.value)
                                .append(";")
                        }
                        buffer.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    try {
                        if (queryString.endsWith(";")) {
                            queryString = queryString.dropLast(1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    sbNames.append(queryString)
                } else {
                    // For multipart/form-data, only the largest part's content length is signed,
                    // as digits. A body with no parts appends the text null.
                    if (connectionType != null && connectionType == "form-data") {
                        val formBody = request.body as MultipartBody
                        val mxPart = formBody.parts.maxByOrNull { it.body.contentLength() }
                        val filesize = mxPart?.body?.contentLength()
                        sbNames.append(filesize)
                    } else {
                        val buffer = Buffer()
                        request.body?.writeTo(buffer)
                        sbNames.append(buffer.readUtf8())
                        buffer.clear()
                    }
                }
            }
        }

        // Append user key and signature to the url
        if (key.isNullOrEmpty().not()) {
            val sessionKey = credentialsPreferences.sessionKey
            val userEncodedName = sbNames.toString()
            // The signature is the MD5 of the parameter string, then the MD5 of that hash joined
            // with the user key and session key by ;.
            val userName32 = DigestUtils.digest2(userEncodedName.toByteArray(), DigestAlgorithm.MD5)
            val digest = DigestUtils.digest2("$userName32;$key;$sessionKey".toByteArray(), DigestAlgorithm.MD5)
            val modifiedUrl = when {
                // With a rebuilt query, the URL becomes base/key/digest/?a=1&b=2, with a slash
                // before the query. Otherwise it is base/key/digest.
                uriBuilder.isNotEmpty() -> url + "/$key/$digest" + "/$uriBuilder"
                else -> url + "/$key/$digest"
            }
            reqBuilder.url(modifiedUrl)
            // The path checks below replace the signed URL and run in order, so the last match
            // wins. Refresh gets base/key with no query; register, auth and card-status get the
            // bare base URL; gcm/set gets base/key.
            val refreshV1 = url.contains("registration/refresh")
            if (refreshV1) {
                val urlWithKey = "$url/$key"
                reqBuilder.url(urlWithKey)
            }
            if (url.contains("registration/register") || url.contains("registration/auth")
                || url.contains("update/creditcard/status")
            ) {
                reqBuilder.url(url)
            }
            if (url.contains("gcm/set")) {
                reqBuilder.url("$url/$key")
            }
        } else {
            if (uriBuilder.isNotEmpty()) reqBuilder.url(url + uriBuilder)
            else reqBuilder.url(url)
        }
        // This runs after signing, and for matching paths it rebuilds the URL from url, so this
        // URL carries neither key nor digest. /api is always removed here, so .../v1/en/api/x
        // becomes .../v1/id/x for language id.
        if ((url.contains("v4/")) || ((url.contains("v1/") && !url.contains("api/v3/user-service")))) {
            val strLang = url.replace("/en/", "/" + Locale.getDefault().language + "/")
                .replace("/api", "")
            if (uriBuilder.isNotEmpty()) reqBuilder.url(strLang + uriBuilder)
            else reqBuilder.url(strLang)
        }

        reqBuilder.header("User-Agent", userAgent)
        val sessionKey = credentialsPreferences.sessionKey
        reqBuilder.header("X-AUTH", sessionKey)
        if (credentialsPreferences.isGuest) {
            reqBuilder.header("X-Enable-Auth", "true")
        }
        reqBuilder.tag(newRequest)
        return reqBuilder.build()
    }
}
