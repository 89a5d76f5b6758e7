/*
 * Tags any request whose full URL text, query included, contains "user-service" with a
 * Feature-Type header of "t2".
 */
package app.network3

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class FeatureTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()
        if (url.contains("user-service")) {
            val builder = request.newBuilder()
            // addHeader appends, so a Feature-Type header already on the request stays alongside
            // the new one.
            request = builder.addHeader("Feature-Type", "t2").build()
        }
        return chain.proceed(request)
    }
}
