/*
 * Tags every outgoing request with a fresh random X-REQUEST-ID and, if the A/B test config is
 * enabled and yields a non-empty payload, adds that payload as X-AB-CONTEXT before passing the
 * request on.
 */
package com.alsabex.modules.login.api.service

import android.text.TextUtils
import com.alsabex.fbrc.AbTestRC
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class AbTestHeaderInterceptor(private val abTestRC: AbTestRC) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestId = UUID.randomUUID().toString()
        val builder = chain.request()
            .newBuilder()
        builder.addHeader("X-REQUEST-ID", requestId)
        if (abTestRC.isABTestEnabled()) {
            // A null payload, metadata or abs all fall back to an empty string, which skips the
            // header.
            val payload = abTestRC.getABTestPayload()?.metadata?.abs ?: ""
            if (!TextUtils.isEmpty(payload)) {
                builder.addHeader("X-AB-CONTEXT", payload)
            }
        }
        return chain.proceed(builder.build())
    }
}
