/*
 * Passes each request to the next link in the chain unchanged and returns that response as it is,
 * with no headers, logging or retries added.
 */
package app.network2

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NoOpInterceptor(context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val response = chain.proceed(original)
        return response
    }
}
