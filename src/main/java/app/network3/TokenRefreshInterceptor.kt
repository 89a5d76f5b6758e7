/*
 * Refreshes the access token before sending when the request's X-AUTH JWT has an expiry_time claim
 * already in the past. intercept filters requests with shouldRefreshToken, decodes the token and
 * compares its expiry. retryWithFreshToken queues expired requests on refreshLock and lets one of
 * them fetch through updateToken2. It shares TokenRefreshAuthenticator's flag and lock with
 * TokenAuthenticator. addSessionHeader then writes the stored session key into X-AUTH. Requests
 * without a decodable token or an expiry go on unchanged.
 */
package app.network3

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator
import com.newrelic.agent.android.instrumentation.Instrumented
import logging.Logger2
import app.prefs.CredentialsPreferences
import java.io.IOException
import java.time.Instant
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class TokenRefreshInterceptor : Interceptor {
  val loginService by org.koin.java.KoinJavaComponent.inject<UserLoginApi>(UserLoginApi::class.java)
  val credPrefs by org.koin.java.KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java)
  /**
   * refreshLock queues expired requests one at a time. refreshing marks that a token was already
   * fetched during the current burst of queued requests. waiters counts the threads still waiting
   * for the lock.
   */
  val refreshLock = ReentrantLock()
  val refreshing = AtomicBoolean(false)
  val waiters = AtomicInteger(0)

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request()
    try {
      val url = request.url.toString()
      if(!with(TokenRefreshAuthenticator.TokenRefreshHelpers) { request.url.shouldRefreshToken() }) {
        return chain.proceed(chain.request())
      }
      var jwt: JWT? = null

      val currentJWT: String = request.header("X-AUTH") ?: ""
      try {
        // A DecodeException leaves jwt null, and the request is then sent unchanged.
        jwt = JWT(currentJWT)
      } catch (e: DecodeException) {
        // Not a decodable token: the request goes on unchanged
      }
      if (jwt != null) {
        var expiryTime: Instant? = null
        try {
          val claims = jwt.claims
          val expiry = claims["expiry_time"]?.asString()
          if (expiry != null) {
            // expiry_time is read as epoch seconds in text form. A non-numeric value throws, which
            // is logged and leaves expiryTime null.
            expiryTime = Instant.ofEpochSecond(expiry.toLong())
          }
        } catch (e: Exception) {
          Logger2.exception(e)
        }
        if (expiryTime == null) {
          return chain.proceed(request)
        }
        val now = Instant.now()
        // isBefore is strict, so a token expiring at exactly this instant is not refreshed.
        if(expiryTime.isBefore(now)) {
          Logger2.warn("Token determined to be invalid")
          val finalRequest = retryWithFreshToken(request, expiryTime)
          Logger2.warn("Attempt to proceed chain with updated Headers")
          return chain.proceed(finalRequest)
        }
      }
    }catch (e: IOException) {
      // IOExceptions from the chain propagate as they are. Any other exception is only logged, and
      // the original request is sent.
      throw e
    }catch (e: Exception) {
      Logger2.info(e.message)
    }
    return chain.proceed(request)
  }

  fun retryWithFreshToken(
    request: Request,
    expiryTime: Instant
  ): Request {
    var updatedRequest: Request? = null
    var latch: ReentrantLock? = refreshLock
    var refreshing = refreshing
    var waiters = waiters
    try {
      // The count goes up before waiting and down once the lock is held, so finally can tell
      // whether other threads are still queued.
      waiters.incrementAndGet()
      latch?.lock()
      waiters.decrementAndGet()
      // A thread that gets the lock after another one already refreshed in this burst just copies
      // the saved token instead of fetching again.
      if(refreshing.get()) {
        updatedRequest = addSessionHeader(request)
      } else {
        val commonLatch = TokenRefreshAuthenticator.refreshInProgress
        val commonLock = TokenRefreshAuthenticator.tokenRefreshLock
        // The shared flag is taken with its lock closed, as the authenticator takes it, so a 401
        // meanwhile waits for this refresh; a refresh the authenticator has begun is waited for.
        if (synchronized(commonLock) { commonLatch.compareAndSet(false, true).also { if (it) commonLock.close() } }) {
          Logger2.info("Token will be updated: ${request.url.encodedPath}")
          updateToken2(expiryTime)
          commonLatch.set(false)
          commonLock.open()
        } else {
          // Waits up to 45 seconds for the authenticator's refresh, then carries on with whatever
          // token is stored.
          commonLock.block(TimeUnit.SECONDS.toMillis(45))
        }
        // Marks the burst as refreshed so the threads queued behind this one skip fetching.
        refreshing.compareAndSet(false, true)
        updatedRequest = addSessionHeader(request)
      }
    } catch (e: Exception) {
      Logger2.error(e)
    }
    finally {
      // Only the last holder with nobody queued clears refreshing, so the next expired request
      // after the burst fetches again.
      if(waiters.get() == 0) {
        Logger2.info("Latch has been released ${Thread.currentThread().name}")
        refreshing.compareAndSet(true, false)
      }
      latch?.unlock()
      latch = null
    }
    // If anything above threw, the request goes out unchanged with its expired token.
    return updatedRequest ?: request
  }

  /**
   * Fetches a token only while timestamp is before now, which holds for the expiry passed from
   * intercept. Failures are logged and leave the stored token as it was.
   */
  fun updateToken2(timestamp: Instant) {
    Logger2.debug("Attempting to update token from updateToken(timestamp: DateTime)")
    try {
      val now = Instant.now()
      if(timestamp.isBefore(now)) {
        val token = loginService.getToken().blockingFirst()
        credPrefs.setAccessToken(token?.token.toString())
        Logger2.verbose("Token updated, token is(....)")
      }
    } catch (ex: Exception) {
      Logger2.info("Exception ${ex.message}")
    }
  }

  /**
   * header replaces any existing X-AUTH value. The method and body are carried over unchanged.
   */
  fun addSessionHeader(request: Request): Request {
    val sessionToken = credPrefs.sessionKey
    return request.newBuilder()
      .header("X-AUTH", sessionToken)
      .method(request.method, request.body).build()
  }
}
