/*
 * Turns WebView download requests into system DownloadManager jobs saved to the public Downloads
 * folder, with a completion notification and a short toast.
 */
package com.alsabex.selfcare.v2.chat_gpt

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.widget.Toast

class ChatDownloadListener(private val fragment: ChatGPTFragment) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Only http and https URLs go on to the DownloadManager; a null URL or any other scheme is
        // dropped without feedback.
        if (url == null || !URLUtil.isNetworkUrl(url)) return
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            // The notification title and the saved file name come from the same guess over the
            // URL, Content-Disposition and MIME type.
            setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
            setDescription("Downloading file...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype)
            )
        }
        val downloadManager = fragment.requireActivity()
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

        downloadManager?.enqueue(request)
        // The toast shows even when no DownloadManager was obtained and nothing was enqueued.
        Toast.makeText(fragment.appContext, "Downloading...", Toast.LENGTH_SHORT).show()
    }
}
