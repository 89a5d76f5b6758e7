/*
 * Runs one of two jobs chosen by kind, and what first and second must be depends on that kind.
 * Kind 0 copies a file opened for SendEmailTicketFragment into the activity's cache directory and
 * returns the new File. Any other kind checks a list of push providers, adds the usable ones to
 * first's c collection and returns null.
 */
package com.alsabex.selfcare.v2.faq.view

import com.alsabex.selfcare.util.FileOpenHelper
import com.clevertap.android.sdk.pushnotification.PushType
import com.clevertap.android.sdk.pushnotification.a_2
import com.clevertap.android.sdk.pushnotification.f_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

class BackgroundTask(private val kind: Int, private val first: Any, private val second: Any):
    Callable<Any?> {

    override fun call(): Any? {
        when(kind){
            0 -> {
                val fragment = first as SendEmailTicketFragment
                val task = second as FileOpenHelper.OpenFileResult
                // The result is cast straight to Opened, so any other OpenFileResult fails here
                // with ClassCastException before anything is written.
                val it = task as FileOpenHelper.OpenFileResult.Opened
                val cacheDir = fragment.activity?.cacheDir
                // Only the last path segment is kept, so a fileName of "a/b/report.pdf" becomes
                // cacheDir/report.pdf, and an existing file with that name is overwritten.
                val file = File(cacheDir, File(it.fileName).name)
                // Copy the opened file into the cache dir.
                val inputStream = it.inputStream
                // Both paths are resolved canonically, and any name whose target would not sit
                // directly in the cache directory is refused, such as "..". The input stream is
                // closed here because the try/finally below has not been reached yet.
                if (file.canonicalFile.parentFile != (cacheDir ?: File("")).canonicalFile) {
                    inputStream.close()
                    throw IOException("Invalid file name: " + it.fileName)
                }
                val fileOutputStream = FileOutputStream(file)
                try {
                    val bufferSize = 1024 * 8
                    // The buffer starts at 8192 bytes or the stream's available() count, whichever
                    // is larger, and the whole input is held in memory before it is written out in
                    // one call.
                    val baos = ByteArrayOutputStream(bufferSize.coerceAtLeast(inputStream.available()))
                    inputStream.copyTo(baos)
                    val bytes = baos.toByteArray()
                    fileOutputStream.write(bytes)
                    return file
                }
                finally {
                    // Both streams are closed whether the copy succeeds or throws, the output
                    // stream first.
                    fileOutputStream.close()
                    inputStream.close()
                }
            }
            else -> {
                val thisRef = first as f_2
                val list = second as List<a_2>
                if (list.isEmpty()) {
                    thisRef.g.c(
                        "PushProvider",
                        "No push providers found!. Make sure to install at least one push provider")
                } else {
                    for (pushProvider in list) {
                        var isValid = true
                        // A provider whose minSDKSupportVersionCode is above 60101 is rejected
                        // without the push type check, while a value of exactly 60101 passes.
                        if (60101 < pushProvider.minSDKSupportVersionCode()) {
                            isValid = false
                            thisRef.g.c(
                                "PushProvider", "Provider: %s version %s does not match the SDK version %s. Make sure all CleverTap dependencies are the same version.")
                        } else {
                            when (pushProvider.pushType) {
                                // FCM, XPS, HPS and BPS providers need platform 1 and ADM
                                // providers need platform 2, and any other push type passes this
                                // step unchecked.
                                PushType.FCM, PushType.XPS, PushType.HPS, PushType.BPS -> if (pushProvider.platform != 1) {
                                    isValid = false
                                    thisRef.g.c(
                                        "PushProvider",
                                        "Invalid Provider: " + pushProvider.javaClass + " delivery is only available for Android platforms." + pushProvider.pushType)
                                }
                                PushType.ADM -> if (pushProvider.platform != 2) {
                                    isValid = false
                                    thisRef.g.c(
                                        "PushProvider",
                                        "Invalid Provider: " + pushProvider.javaClass + " ADM delivery is only available for Amazon platforms." + pushProvider.pushType)
                                }
                                else -> {}
                            }
                        }
                        // Each provider must pass, in order, the version and platform checks, then
                        // isSupported, then isAvailable. Only a provider that passes all of them
                        // is added to thisRef.c, and a rejected one skips the rest through
                        // continue.
                        if (!isValid) {
                            thisRef.g.c(
                                "PushProvider", "Invalid Provider: " + pushProvider.javaClass)
                            continue
                        }
                        if (!pushProvider.isSupported) {
                            thisRef.g.c(
                                "PushProvider", "Unsupported Provider: " + pushProvider.javaClass)
                            continue
                        }
                        if (pushProvider.isAvailable) {
                            thisRef.g.c(
                                "PushProvider", "Available Provider: " + pushProvider.javaClass)
                            thisRef.c.add(pushProvider)
                        } else {
                            thisRef.g.c(
                                "PushProvider", "Unavailable Provider: " + pushProvider.javaClass)
                        }
                    }
                }
                return null
            }
        }
    }

}
