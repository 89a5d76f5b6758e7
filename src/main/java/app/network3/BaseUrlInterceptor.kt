/*
 * Moves every request onto https, with the host taken from the configured base URL and the port
 * from AppConfig.timeout. Requests to the metrics host are left as they are. Path, query and
 * headers are kept from the original request.
 */
package app.network3

import com.newrelic.agent.android.instrumentation.Instrumented
import app.config.AppConfig
import java.io.IOException
import java.net.MalformedURLException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class BaseUrlInterceptor(private val inAppConfig: AppConfig) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val portNumber = AppConfig.timeout
        var request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        if (request.url.host != "metrics-host.example") {
            try {
                val httpUrl: HttpUrl = request.url
                        .newBuilder()
                        .scheme("https")
                        .host(inAppConfig.baseUrl.replace("https://", "").replace("http://", "").replace("/", ""))
                        .port(portNumber)
                        .build()
                request = builder.url(httpUrl).build()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }

        return chain.proceed(request)
    }
}
