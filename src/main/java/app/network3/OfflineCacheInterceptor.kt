/*
 * Serves requests from the OkHttp cache while the device reports no network, accepting cached
 * responses up to 24 hours stale; with a network, requests pass through unchanged.
 */
package app.network3

import android.content.Context
import app.util2.NetworkUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class OfflineCacheInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val cacheControl = CacheControl.Builder()
                    .maxStale(24, TimeUnit.HOURS)
                    .onlyIfCached()
                    .build()
            val builder: Request.Builder = request.newBuilder().removeHeader("Pragma").cacheControl(cacheControl)
            request = builder.build()
        }
        return chain.proceed(request)
    }
}
