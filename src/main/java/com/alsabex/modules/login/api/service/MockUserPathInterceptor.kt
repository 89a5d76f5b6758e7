/*
 * Rewrites the request path for mock traffic: with mocking on and the last MOCK header reading
 * true, the first occurrence of the session's user id in the encoded path becomes "test".
 * Otherwise the MOCK header is removed before the request proceeds.
 */
package com.alsabex.modules.login.api.service

import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession

class MockUserPathInterceptor(private val userSession: UserSession) :
    Interceptor {

    private val mockEnabled = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = chain.request().newBuilder()

        val headerNames = request.headers.names()

        val path = StringBuilder(request.url.encodedPath)

        if (mockEnabled) {
            val isMock = (headerNames.contains("MOCK") && request.headers.values("MOCK").last().toBoolean())
            if (isMock && path.contains(userSession.getUserId())) {
                val start = path.indexOf(userSession.getUserId())
                // Example: the path /users/42/profile with user id 42 becomes /users/test/profile,
                // and only the first match is replaced.
                path.replace(start, start + userSession.getUserId().count(), "test")
            }
            requestBuilder.url(request.url.newBuilder().encodedPath(path.toString()).build())
        } else {
            requestBuilder.removeHeader("MOCK")
        }
        return chain.proceed(requestBuilder.build())
    }
}
