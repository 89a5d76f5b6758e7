/*
 * Reacts to a 403 status after the call has already run: guest sessions are sent to the guest
 * login flow, and all other sessions are logged out.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import app.prefs.CredentialsPreferences
import session.SessionHandler
import auth.RetryableSession

import okhttp3.Interceptor
import okhttp3.Response

class ForbiddenResponseInterceptor(
    private val sessionHandler: SessionHandler,
    private val credentialsPreferences: CredentialsPreferences,
    private val fallbackHandler: RetryableSession
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 403) {
            when {
                credentialsPreferences.isGuest -> sessionHandler.openLoginForGuest()
                else -> fallbackHandler.logout()
            }
        }
        // The 403 response is still passed on unchanged, so callers see the error as well.
        return response
    }
}
