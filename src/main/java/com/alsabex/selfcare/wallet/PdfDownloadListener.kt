/*
 * Download handler for the wallet WebView that acts only on PDFs and ignores other MIME types,
 * sending them to an outside viewer app or to an online viewer inside the WebView, depending on
 * Android version.
 */
package com.alsabex.selfcare.wallet

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.DownloadListener
import android.webkit.WebView

internal class PdfDownloadListener(
    private val webView: WebView,
    private val fragment: WalletDashboardFragment
) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        if (mimetype == "application/pdf") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Passing true makes the fragment finish once the viewer has started.
                fragment.openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),true)

            } else {
                webView.loadUrl("http://docs.google.com/viewerng/viewer?url=" + url)
            }
        }
    }
}
