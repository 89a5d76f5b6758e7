/*
 * Answers 401 responses by refreshing the access token once across concurrent callers and
 * re-signing the original request. It returns null, giving up, for other codes or when the refresh
 * fails. Coordination goes through the refreshInProgress flag and tokenRefreshLock on
 * TokenRefreshAuthenticator, which TokenRefreshInterceptor shares. The thread that wins the flag
 * closes the lock while it fetches, and the others block on it. The time taken to produce a retry
 * is logged, with a warning past 12 seconds.
 */
package app.network3

import logging.Logger2
import app.prefs.CredentialsPreferences
import app.session.RetryableSession
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.dashboard.telco.repo.network.SigningInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

/**
 * [Authenticator] to re-authenticate when request is rejected with a 401 response.
 */
class TokenAuthenticator(
  private val session: RetryableSession,
  private val credentialsPreferences: CredentialsPreferences,
  private val loginService: Lazy<UserLoginApi>,
  private val signingInterceptor: SigningInterceptor
) : Authenticator {

  override fun authenticate(route: Route?, response: Response): Request? {
    val t = System.currentTimeMillis()
    return (if (response.code == 401) {
      Logger2.warn("TokenRefreshManager 401 for: ${response.request.url}")

      if (refreshToken()) {
        // The failed request's tag is cast to Request and re-signed, and the result is what OkHttp
        // sends again.
        signingInterceptor.signRequest(response.request.tag() as Request)
      } else null
    } else null).apply {
      // Timing is logged only when a retry request was produced.
      val delta = System.currentTimeMillis() - t
      if(this!=null) Logger2.debug("Execution for LegacyTokenRefreshManager took $delta")

      if(this!=null && delta > 12_000)
        Logger2.warn(" -=[ BENCHMARK MISSED LegacyTokenRefreshManager ]=-  ")
    }
  }

  private fun refreshToken(): Boolean {

    // Track our own refresh and block pending requests
    if (TokenRefreshAuthenticator.refreshInProgress.compareAndSet(false, true)) {
      TokenRefreshAuthenticator.tokenRefreshLock.close()
      try {
        val newToken = with(TokenRefreshAuthenticator.TokenRefreshHelpers) { loginService.value.fetchRefreshToken() }
        // Getting back the same token as the stored session key counts as a failed refresh.
        if (credentialsPreferences.sessionKey == newToken) {
          throw IllegalStateException("same jwt as previous")
        }

        credentialsPreferences.setAccessToken(newToken)
      } catch (e: Exception) {
        Logger2.exception(e)
        // A 403 from the refresh call ends the session, while other errors only fail this attempt.
        if (e is HttpException && (e as HttpException).code() == 403) {
          session.logout()
        }
        // The flag is reset and the lock opened on failure too; otherwise the waiting threads
        // would each block for the full 45 seconds.
        TokenRefreshAuthenticator.refreshInProgress.set(false)
        TokenRefreshAuthenticator.tokenRefreshLock.open()
        return false
      }

      TokenRefreshAuthenticator.refreshInProgress.set(false)
      TokenRefreshAuthenticator.tokenRefreshLock.open()
    } else {
      // Otherwise wait for the other request to finish refreshing the token
      return TokenRefreshAuthenticator.tokenRefreshLock.block(45000)
    }

    return true
  }
}
