/*
 * Hands WebView download requests to the system DownloadManager, which saves the file into the
 * public Downloads directory and shows a notification while the download runs and after it
 * completes.
 */
package com.alsabex.selfcare.v2.explore.view

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.widget.Toast

/**
 * handle webview file download
 */
class DownloadHandler(
    private val fragment: ExploreFragment
) : DownloadListener {



    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        // URLUtil.isNetworkUrl accepts only http and https, so any other scheme is silently
        // dropped.
        if (url == null || !URLUtil.isNetworkUrl(url)) return
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            // The name is guessed from the URL, Content-Disposition and MIME type, so a URL ending
            // in report.pdf gives report.pdf; the same guess names the saved file.
            setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
            setDescription("Downloading file...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
        }

        // If no DownloadManager is returned, nothing is enqueued, but the toast below still
        // appears.
        val downloadManager =
            fragment.requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager?
        downloadManager?.enqueue(request)

        Toast.makeText(fragment.appContext, "Downloading...", Toast.LENGTH_SHORT).show()
    }


}
