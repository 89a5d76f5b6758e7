/*
 * Plugs into OkHttp as an Authenticator. On a 401, it retries the request once with HTTP Basic
 * credentials built from AppConfig's API key and secret. In every other case it returns null, so
 * OkHttp hands the response back.
 */
package ecom.auth

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.config.AppConfig
import logging.Logger2
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Instrumented
class RedirectAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        var unauthorizedRequest: Request? = null
        // A 401 from a URL containing "auth/otp/validate" is returned to the caller as it is, not
        // retried.
        return if (response.code == 401 && !response.request.url.toString()
                .contains("auth/otp/validate")
        ) {
            Logger2.tag("RedirectAuthManager").log("401 for: " + response.request.url)
            val requestBuilder: Request.Builder = response.request.newBuilder()
            val credential: String = Credentials.basic(AppConfig.apiKey, AppConfig.apiSecret)
            // If the request already carried these exact credentials, the retry has failed too.
            // Returning null then stops OkHttp from repeating the same 401 request.
            if (credential == response.request.header("Authorization")) return null
            requestBuilder.header("Authorization", credential)
            unauthorizedRequest = OkHttp3Instrumentation.build(requestBuilder)
            unauthorizedRequest
        } else {
            unauthorizedRequest
        }
    }
}
