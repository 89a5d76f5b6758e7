/*
 * Downloads an image whose URL a web page passes in through JavaScript and hands it to the system
 * share sheet. Any other file type is shared as text only. shareMedia chooses the path by
 * extension. For images it calls onShareRequested, copies the bytes into the app's external
 * Downloads directory, calls onLinkCopied, then passes the file to shareViaChooser.
 * shareViaChooser wraps the file in a FileProvider content URI and opens an ACTION_SEND chooser.
 * If the image path fails, onLinkCopied is still called.
 */
package com.alsabex.selfcare.v2.explore.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.JavascriptInterface
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class ExploreMediaBridge constructor(
    val context: Context,
    val exploreViewCallback: ShareCallbacks,
) {

    fun shareViaChooser(file: File?, text: String?) {
        var uri: Uri? = null
        try {
            val context: Context = context
            file?.let {
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws and the catch below means no chooser opens.
                val providerPackage = context.getPackageName() + ".ui.profile.GenericFileProvider"
                uri = FileProvider.getUriForFile(context, providerPackage, it)
            }
            val intent = Intent()
            intent.setAction(Intent.ACTION_SEND)
            // shareMedia passes "" for images, so only the stream is attached in that case.
            if (!text.isNullOrEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
            uri?.let { intent.putExtra(Intent.EXTRA_STREAM, it) }
            // Enable all apps — images, text, etc.
            intent.setType("*/*")
            context.startActivity(Intent.createChooser(intent, null), null)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    @JavascriptInterface
    fun shareMedia(mediaUrl: String?, fileType: String, text: String?) {
        try {
            // The match is exact and case-sensitive, so "PNG" or "webp" takes the text-only
            // branch.
            when (fileType) {
                "jpg", "png", "gif", "jpeg" -> {
                }

                else -> {
                    shareViaChooser(null, text)
                    return
                }
            }
            exploreViewCallback.onShareRequested()

            // The millisecond timestamp gives each call a new name, such as Explore_<millis>.png.
            val imageName = "Explore_" + System.currentTimeMillis() + "." + fileType
            val path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                .toString() + "/"
            val imageFile = File(path, imageName)

            val connect =
                (URL(mediaUrl).openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                }

            connect.connect()

            // Copies 1024 bytes at a time until read returns -1, and use closes both streams even
            // when a read or write throws.
            BufferedInputStream(URL(mediaUrl).openStream(), 8192).use { imageInputStream ->
                FileOutputStream(imageFile).use { imageOutputStream ->
                    val data = ByteArray(1024)
                    var bytesRead: Int
                    while (imageInputStream.read(data).also { bytesRead = it } != -1) {
                        imageOutputStream.write(data, 0, bytesRead)
                    }
                    imageOutputStream.flush()
                }
            }

            exploreViewCallback.onLinkCopied()
            shareViaChooser(imageFile, "")
        } catch (ignored: Exception) {
            exploreViewCallback.onLinkCopied()
            ignored.printStackTrace()
        }
    }
}
