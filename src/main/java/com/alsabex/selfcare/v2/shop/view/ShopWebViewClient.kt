package com.alsabex.selfcare.v2.shop.view

import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.graphics.SslErrorDialog

/**
 * The context for SSL error handling comes from this web view, not from the one passed to each
 * callback.
 */
class ShopWebViewClient(fragment: ShopPhoneFragment, val webView: WebView) : WebViewClient() {

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        // Authentication requests are cancelled
        handler.cancel()
    }

    // SSL errors are handed to a shared helper together with the web view's context
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        handler?.cancel()
        SslErrorDialog.show(webView.context, error)
    }
}
