/*
 * Handles 401 responses by refreshing the access token once and retrying. The first caller on a
 * refreshable path takes the shared flag, closes the shared ConditionVariable, then fetches and
 * stores a token, while concurrent 401s wait on the condition. Each caller that gets through
 * rebuilds its request from the tag with RequestParamsInterceptor.rewriteRequest. Returning null
 * stops the retry, and the companion-held flag and lock are shared by all instances.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.os.ConditionVariable

import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator.TokenRefreshHelpers.fetchRefreshToken
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator.TokenRefreshHelpers.shouldRefreshToken

import app.prefs.CredentialsPreferences
import logging.Logger2
import kotlin.Lazy
import auth.RetryableSession

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import retrofit2.HttpException

class TokenRefreshAuthenticator(
    private val logoutHandler: RetryableSession,
    private val credentialsPreferences: CredentialsPreferences,
    private val userServiceProvider: Lazy<UserLoginApi>,
    private val retryInterceptor: RequestParamsInterceptor
) : Authenticator {

    companion object {

        /**
         * Starts open, so a waiter passes at once when no refresh is running.
         */
        val tokenRefreshLock = ConditionVariable(true)
        val refreshInProgress = AtomicBoolean(false)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val tokenRefreshStartTime = System.currentTimeMillis()
        val logoutHandler = logoutHandler
        val preferences = credentialsPreferences
        var newRequest: Request? = null
        if (response.code == 401 && response.request.url.shouldRefreshToken()) {
            Logger2.info("TokenRefreshManager 401 for: ${response.request.url}")
            // The flag change and close happen under one monitor. Only one caller can set the flag
            // until it is cleared, and the condition is closed before any other caller reaches
            // block().
            val shouldRequestNewToken = synchronized(tokenRefreshLock) {
                refreshInProgress.compareAndSet(false, true).also { if (it) tokenRefreshLock.close() }
            }
            if (shouldRequestNewToken) {
                try {
                    val accessToken = userServiceProvider.value.fetchRefreshToken()
                    if (credentialsPreferences.sessionKey == accessToken)
                        throw java.lang.IllegalStateException("same jwt as previous")
                    preferences.setAccessToken(accessToken)
                } catch (e: java.lang.Exception) {
                    Logger2.error(e.message)
                    // Only a 401 or 403 from the token call logs the user out. Every failure
                    // reopens the lock and gives up this retry, while released waiters still
                    // retry.
                    if (e is HttpException && (e.code() == 403 || e.code() == 401)) {
                        logoutHandler.logout()
                    }
                    refreshInProgress.set(false)
                    tokenRefreshLock.open()
                    return null
                }
                refreshInProgress.set(false)
                tokenRefreshLock.open()
            } else {
                Logger2.debug("another request already refreshing token, wait for it to complete")
                // Waits up to 45 seconds, and on timeout no retry is made.
                val tokenRefreshed = tokenRefreshLock.block(TimeUnit.SECONDS.toMillis(45))
                if (!tokenRefreshed)
                    return null
            }

            // The tag must be a Request set by the interceptors, and rewriting it applies the new
            // X-AUTH.
            newRequest = response.request.tag() as Request
            newRequest = retryInterceptor.rewriteRequest(newRequest)
        }
        val tokenRefreshTotalTimeInMs = System.currentTimeMillis() - tokenRefreshStartTime
        if (newRequest != null) {
            Logger2.debug(
                "Execution for TokenRefreshManager took $tokenRefreshTotalTimeInMs"
            )
        }
        if (newRequest != null && tokenRefreshTotalTimeInMs > 12000) {
            Logger2.info(" -=[ BENCHMARK MISSED TokenRefreshManager ]=-  ")
        }
        return newRequest
    }

    internal object TokenRefreshHelpers {
        internal fun HttpUrl.shouldRefreshToken(): Boolean {
            val path: String = this.pathSegments.joinToString("/")
            // Segments are joined with /. For api/v1/user/token this returns false because the
            // path ends with token, which keeps the token call from starting another refresh. OTP,
            // logout, login and register paths are excluded too.
            return !path.contains("auth/otp/validate") &&
                    !path.endsWith("otp") &&
                    !path.endsWith("otp/send") &&
                    !path.endsWith("logout") &&
                    !path.contains("login") &&
                    !path.contains("register") &&
                    !path.endsWith("token")
        }

        /**
         * Requests a new token from the user service.
         * @return the new token
         */
        internal fun UserLoginApi.fetchRefreshToken(): String {
            // blockingFirst holds the OkHttp thread until the first value arrives. An error is
            // thrown to the caller's catch.
            return this.getToken().blockingFirst().token.toString()
        }
    }
}
