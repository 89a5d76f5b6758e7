/*
 * Steers the login web view. It watches URL changes to store any auth_token in the user session,
 * refresh the user on dashboard pages, and turn special schemes, paths and foreign hosts into app
 * actions. All work goes through WebViewHost, which also shows page loading and blocks handling
 * while JS calls are not allowed. allowedAuthority, when set, limits whose tokens are accepted and
 * which URLs stay in the view.
 */
package com.alsabex.selfcare.v2.login

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger2
import session.UserSession

internal class LoginWebViewClient(
    private val host: WebViewHost,
    private val barcodeScannerCallback: BarcodeScanCallbacks,
) : WebViewClient() {

    /**
     * Null accepts any authority and sends no URL out as external.
     */
    var allowedAuthority: String? = null

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // While JS calls are disallowed, the update is dropped entirely, including the super call.
        if (host.isJsCallAllowed().not()) {
            Logger2.i("JS async call! Ignoring URL override")

            return
        }

        Uri.parse(url)
            .also { uri ->
                if (isAllowedAuthority(uri.authority)) {
                    // Tokens are read only from URLs on the allowed authority; a URL without one
                    // leaves the session unchanged.
                    uri.getQueryParameter("auth_token")
                        ?.let { authToken ->
                            host.getTokenRepository().setAccessToken(authToken)
                        }
                }
            }
            .also { it.path
                ?.let { path ->
                    if(path.contains("dashboard")) {
                        // Any path containing dashboard triggers a user refresh, whatever its
                        // authority.
                        host.getViewModel().submitAction(LoginFlowViewModel.Event2.RefreshUser)
                    }
                }
            }

        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        host.setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        host.setLoading(true)
    }

    /**
     * Returning true keeps the web view from loading the URL, so while JS calls are blocked every
     * URL is swallowed.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (host.isJsCallAllowed().not()) {
            Logger2.i("JS async call! Ignoring URL override")

            return true
        }

        val uri = Uri.parse(url)
        val path = uri.path.orEmpty()

        when {

            uri.scheme == "browser" -> {
                host.getViewModel().submitAction(
                    LoginFlowViewModel.Event2.LinkOpened(
                        url = uri.toString().replaceFirst("browser", "https")
                    )
                )
            }

            uri.scheme == "webfront" -> {
                // For webfront links the check uses the current page's authority, not the link's
                // own.
                if (isAllowedAuthority(Uri.parse(view.url.orEmpty()).authority)) {
                    uri.getQueryParameter("auth_token")
                        ?.let { authToken -> host.getTokenRepository().setAccessToken(authToken) }
                }
            }

            //trigger events on app logout
            path.contains("logged_out") || path.contains("closewebview") -> {
                host.getViewModel().submitAction(LoginFlowViewModel.Event2.Dismiss)
            }

            uri.host == "accounts.google.com" -> host.openGoogleLogin()

            // Skipped while a scan is already running; the URL then falls through to the later
            // cases.
            path.contains("loadBarcode") && barcodeScannerCallback.isBarcodeScanning.not() -> {
                barcodeScannerCallback.startBarcodeScan()
            }

            // Links off the allowed authority leave the web view and open externally.
            allowedAuthority != null && uri.authority != allowedAuthority -> {
                host.openExternalUrl(url!!)
            }

            else -> return false
        }

        return true
    }

    /**
     * Case-insensitive match: with allowed set to Host.A, host.a passes and a null authority
     * fails.
     */
    private fun isAllowedAuthority(authority: String?): Boolean {
        val allowed = allowedAuthority ?: return true
        return authority != null && authority.equals(allowed, ignoreCase = true)
    }

    interface WebViewHost {
        fun setLoading(loading: Boolean)

        fun openGoogleLogin()

        fun isJsCallAllowed(): Boolean

        fun openExternalUrl(url: String)

        fun getViewModel(): LoginFlowViewModel

        fun getTokenRepository(): UserSession
    }
}
