/*
 * Turns marker headers set on API declarations into a real URL path and real headers. Tenant or
 * mobile, locale, version and prefix segments are prepended in turn. Accept-Language and
 * X-App-Version are then added when their marker headers are present. The rebuilt path replaces
 * the request's encoded path before the chain proceeds.
 */
package com.alsabex.modules.login.api.service

import app.util2.RequestWrapper
import appversion.AppVersionProvider
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class VersionLocaleInterceptor(
    private val appVersionProvider: AppVersionProvider
) : Interceptor {

    private val region = "sg"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = RequestWrapper(chain.request())

        // Each header prepends its segment, so headers taken later end up earlier in the path
        request.takeHeader("VLI-Tenant") { headerValue ->
            if (headerValue.isNotEmpty()) request.pathBuilder.prepend(headerValue).prepend("/")
        }.also {
            // When takeHeader reports no VLI-Tenant but VLI-Localize is present, a /mobile segment
            // is prepended in the tenant's place.
            if (it.not() && request.headers.containsKey("VLI-Localize")) {
                request.pathBuilder.prepend("mobile").prepend("/")
            }
        }

        request.takeHeader("VLI-Localize") { headerValue ->
            if (headerValue.toBoolean()) {
                var language = Locale.getDefault().language
                // With region fixed at sg neither remap applies, so the device language is used
                // unchanged.
                if (region == "id" && language == "in") language = "id"
                else if (region == "jp") {
                    language = "ja"
                }
                // Example: on an English device with no tenant and a v3 method, the path gains
                // /api/v3/user-service/v3/sg/en/mobile in front.
                request.pathBuilder.prepend("/$region/$language")
            }
        }
        request.takeHeader("VLI-Version") { headerValue ->
            request.pathBuilder.prepend(headerValue).prepend("/")
        }
        request.takeHeader("VLI-Prefix") { headerValue ->
            request.pathBuilder.prepend(headerValue)
        }
        request.takeHeader("Quilt_Localize") { headerValue ->
            var language = Locale.getDefault().language
            if (region == "id" && language == "in") language = "id"
            else if (region == "jp") {
                language = "ja"
            }
            // For an English device this gives en-sg.
            val acceptLanguage = "$language-$region"
            request.builder.addHeader("Accept-Language", acceptLanguage)
        }
        request.takeHeader("Quilt_App_Version") { _ ->
            val appVersion = appVersionProvider.getAppVersion()
            request.builder.addHeader("X-App-Version", appVersion)
        }
        val uri = request.request.url.newBuilder()
            .encodedPath(request.pathBuilder.toString()).build()
        return chain.proceed(request.builder.url(uri).build())
    }

    /**
     * Inserting at index 0 puts each later call in front of earlier ones, and returning the same
     * builder lets calls chain.
     */
    fun StringBuilder.prepend(what: String): StringBuilder = this.insert(0, what)
}
