/*
 * A web view client that reports loading, title and SSL errors to its Host and answers HTTP auth
 * only for the host of config.origUrl. shouldOverrideUrlLoading checks, in order, the exit URL, a
 * logged_out path, the browser and webfront schemes, and optional tracking; the first match wins.
 * After that, it sends links on the branch host to the app as an intent that finishes the host,
 * and passes other non-http schemes to external apps. An auth_token in a visited or webfront URL
 * updates the host's session.
 */
package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.google.gson.JsonObject
import java.net.URISyntaxException

import instrumentation2.ClickStreamTracker

import logging.Logger2

import app.prefs.CredentialsPreferences

class WebViewUrlClient constructor(
  private val host: Host,
  private val config: WebViewConfig,
) : WebViewClient() {

  /**
   * This runs for every history entry, including redirects and reloads, so a token on any visited
   * URL reaches the session.
   */
  override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    handleAuthToken(url)
    super.doUpdateVisitedHistory(view, url, isReload)
  }

  override fun onPageFinished(view: WebView?, url: String?) {

    val title = view?.title
    host.setPageTitle(title)
    host.setLoading(false)
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    host.setLoading(true)
  }

  /**
   * Only delegates to the default; the host gets no callback for load errors.
   */
  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
    super.onReceivedError(view, request, error)
  }

  override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
    // Credentials go only to the origUrl host. A missing parameter, or any other host, cancels the
    // challenge.
    config.basicAuthParam?.takeIf { host == Uri.parse(config.origUrl).host }?.let { handler.proceed(it.username, it.pw) } ?: handler.cancel()
  }

  /**
   * Cancelling refuses the certificate and ends the load, and the host then presents the error.
   */
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    handler?.cancel()
    host.setLoading(false)
    this.host.onSslError(error)
  }

  /**
   * A match returns true so the web view skips the load. Unmatched http(s) URLs return false and
   * load normally.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    val branchScheme: String? = view?.context?.getString(R.string.branch_scheme)
    val uri = Uri.parse(url)
    val path = uri.path ?: ""
    val exitUrl = config.exitUrl

    if (exitUrl != null && url != null && url.contains(exitUrl)) {
      host.onFinishRequested()
      return true
    } else if (path.contains("logged_out")) {
      host.onLogout()
      return true
    } else if (uri.scheme == "browser") {
      val httpsUrl = uri.toString().replaceFirst("browser", "https")
      host.openBrowserUrl(httpsUrl)
      return true
    } else if (uri.scheme == "webfront") {
      // The token is accepted only when the current page is on the origUrl host.
      handleAuthToken(url, view?.url)
      return true
    } else if (config.shouldInstrumentUrls) {
      val attr = JsonObject()
      attr.addProperty("url", url)
      ClickStreamTracker.sendTracked("da07fca8-c271-4f06-9cdf-30b6d9d0b89e", ViewIdentifierType.moviesWebTracking, null, UserAction.browse, null, attr)
    }

    // Only the release branch host from resources is matched.
    if (uri.host == branchScheme) {
      view?.stopLoading()
      // Deep links are handed to the app itself through its own scheme.
      val localUrl = if (host.getSession().keepHttpsLinks()) url else url!!.replaceFirst(Regex("^https"), "circles")
      val intent = parseBrowsableIntent(localUrl)
      // Only this call passes finishHost as true.
      host.openIntent(intent, true)
      return true
    } else if (uri.scheme?.startsWith("http") == false) {

      view?.stopLoading()

      val intent = try {
        parseBrowsableIntent(url)
      } catch (e: URISyntaxException) {
        Logger2.error("Error in parseUri: ${e.message}")
        return true
      }

      host.openIntent(intent)
      return true
    }

    return false
  }

  /**
   * With no component or selector and with CATEGORY_BROWSABLE added, the intent resolves only to
   * activities that accept browsable links.
   */
  private fun parseBrowsableIntent(url: String?): Intent {
    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.component = null
    intent.selector = null
    return intent
  }

  /** The token in [url] is taken only when [pageUrl], the page that hands it over, is on the host of the page this web view opened (config.origUrl). */
  private fun handleAuthToken(url: String?, pageUrl: String? = url) {
    try {
      val param = Uri.parse(url).getQueryParameter("auth_token")
      if (param.isNullOrEmpty() || Uri.parse(pageUrl).host != Uri.parse(config.origUrl).host) {

      } else if (param != host.getSession().getUserName()) {
        host.getSession().setAccessToken(param)
      }
    } catch (e: Exception) {
      // Uri.parse on null and getQueryParameter on an opaque URI both throw. The error is logged
      // so navigation carries on.
      Logger2.error("Error in getQueryParameter: ${e.message}")
    }
  }

  /**
   * Callbacks from the screen that hosts the web view. getSession supplies the credentials that
   * auth tokens update.
   */
  interface Host {

    fun getSession(): CredentialsPreferences

    fun onLogout()

    fun onFinishRequested()

    fun setLoading(loading: Boolean)

    fun openBrowserUrl(url: String)

    fun setPageTitle(title: String?)

    fun onSslError(error: SslError?)

    fun openIntent(intent: Intent, finishHost: Boolean = false)
  }
}
