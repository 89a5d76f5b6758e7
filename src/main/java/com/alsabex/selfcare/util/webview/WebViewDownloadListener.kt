/*
 * Handles only PDF downloads and ignores every other type: on Android M and later the fragment
 * opens the URL externally, on older versions an online viewer loads inside the web view.
 */
package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.DownloadListener
import android.webkit.WebView

class WebViewDownloadListener(private val fragment: WebViewFragment, private val webView: WebView, private val config: WebViewConfig) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if ("application/pdf" == mimetype) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), true)
            } else {
                // Passes the configured original URL, not the download URL, to the viewer.
                webView.loadUrl("http://docs.google.com/viewerng/viewer?url=" + config.origUrl)
            }
        }
    }
}
