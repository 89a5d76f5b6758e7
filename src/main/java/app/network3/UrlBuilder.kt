/*
 * Builds an absolute https URL string for a path on the configured base URL's host and on the port
 * from AppConfig.timeout. It can optionally append the user key and an MD5 signature as path
 * segments. Both the user key and the session key mixed into the signature come from
 * credentialsPreferences.
 */
package app.network3

import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.DigestUtils
import app.config.AppConfig
import logging.Logger2
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class UrlBuilder {

  private val inAppConfig by org.koin.java.KoinJavaComponent.inject<AppConfig>(AppConfig::class.java)
  private val credentialsPreferences by org.koin.java.KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java)

  fun buildUrl(pathSegments: String, requireParams: Boolean, requireSecure: Boolean): String {
    val params = HashMap<String, String>()
    val sin = UserPreferences.getInstance().serviceInstanceNumber

    params["sin"] = sin

    // The host is derived the same way as in BaseUrlInterceptor. The round trip through a string
    // yields a builder that the key segments can still be added to.
    val httpUrl = HttpUrl.Builder()
        .scheme("https")
        .host(inAppConfig.baseUrl.replace("https://", "").replace("http://", "").replace("/", ""))
        .port(AppConfig.timeout)
        .addPathSegments(pathSegments)
        .build()
        .toString()
        .toHttpUrlOrNull()
        ?.newBuilder()


    val paramsHolder = StringBuilder()

    Logger2.tag("ParamStringBuilder").debug(paramsHolder.toString())


    val userKey = credentialsPreferences.getString("user_key")

    // Without a user key, no extra segments are added, whatever the flags.
    if (!userKey.isNullOrEmpty()) {
      val sessionKey = credentialsPreferences.sessionKey

      val rawSignatureParts = sessionKey
      val locHash = DigestUtils.digest2(paramsHolder.toString().toByteArray(), DigestAlgorithm.MD5)
      val strForSign = "$locHash;$userKey;$rawSignatureParts"
      // sign is the MD5 of "locHash;userKey;sessionKey", so it changes whenever the session key
      // changes.
      val sign = DigestUtils.digest2(strForSign.toByteArray(), DigestAlgorithm.MD5)

      // With both flags the URL ends ".../path/userKey/sign/". With only requireParams it ends
      // ".../path/userKey/". Without requireParams nothing is added. The trailing slash adds an
      // empty last segment.
      if (requireParams && requireSecure) {
        httpUrl?.addPathSegments(userKey + "/" + sign + "/")
      } else if (requireParams && httpUrl != null) {
        httpUrl.addPathSegments("$userKey/")
      }
    }

    val it = httpUrl?.build().toString()
    // The built URL carries the user key and signature, so only the requested path is logged
    Logger2.tag("StandAloneUrlGenerator").debug(pathSegments)
    return it
  }

}
