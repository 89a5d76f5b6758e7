/*
 * Hands every WebView download to the system by starting an ACTION_VIEW activity for the URL; the
 * user agent, disposition, MIME type and length are ignored.
 */
package com.alsabex.selfcare.v2.consent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

class ConsentDownloadListener(private val context: Context) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        )
    }
}
