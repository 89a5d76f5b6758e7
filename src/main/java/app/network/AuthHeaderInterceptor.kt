/*
 * OkHttp interceptor that copies each outgoing request, adds the device id from AuthTokens as the
 * X-Deviceid header, and sends the copy down the chain.
 */
package app.network

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import session.AuthTokens

/**
 * Application interceptor that performs the following changes to Http request :
 *
 *
 * 1. Add `X-Deviceid` header
 */
@Instrumented
class AuthHeaderInterceptor(val deviceIdProvider: AuthTokens) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // addHeader appends, so any X-Deviceid header already on the request is kept alongside the
        // new one.
        val builder: Request.Builder = chain.request().newBuilder()

                .addHeader("X-Deviceid", deviceIdProvider.getPrimaryId())

        // Builds the request through New Relic's OkHttp3Instrumentation helper instead of calling
        // builder.build() directly.
        return chain.proceed(OkHttp3Instrumentation.build(builder))
    }
}
