/*
 * Carries out a share after the user picks a target. A "copy.text" pseudo-target puts the message
 * on the clipboard. The Instagram package hands the image URI to a helper. Every other target gets
 * a plain-text send intent, and an image is loaded, saved and attached when that package allows
 * images. An analytics event is logged after every branch.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import analytics.AnalyticsTracker
import app.util.AndroidUtils
import app.share.ShareTarget
import app.share.SocialPackage
import com.alsabex.selfcare.R
import java.io.File

class ShareTargetSelectedListener(
    private val activity: Activity,
    private val imageUri: Uri?,
    private val packageList: List<SocialPackage>,
    private val imageUrl: String?,
    private val articleTitle: String?,
    private val message: String?
) : ErrorDialogs.ItemSelectedListener {

    override fun onSelected(shareTarget: ShareTarget?) {
        shareTarget?.let {
            when(it.packageName) {
                "copy.text" -> {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip label is a string resource, and the copied text is the message,
                    // which may be null.
                    val clip = ClipData.newPlainText(activity.getString(R.string.ncl_event_article_invite), message)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(
                        activity,
                        activity.getString(R.string.text_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                "com.instagram.android" -> {
                    // Nothing happens for this target when no image URI was given.
                    imageUri?.let { AndroidUtils.shareToInstagram(activity, it) }
                }

                else -> {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.setClassName(it.packageName, it.activityName)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message)

                    // The outer it is the chosen target; first throws NoSuchElementException if
                    // packageList lacks its package name.
                    val socialPackage = packageList.first { item -> item.name == it.packageName }
                    if (socialPackage.allowsImage && imageUrl != null) {
                        // Create temp folder if it does not exist
                        val tempFolder = File(activity.filesDir, "/Circles/Images/.temp")
                        if (!tempFolder.exists()) {
                            tempFolder.mkdirs()
                        }
                        val targetImageFile = File(tempFolder, "image_sharing_to_chat.jpg")

                        // The single URL is loaded, saved and turned into a content URI on the IO
                        // scheduler, with results handled on the main thread.
                        io.reactivex.Observable.just(imageUrl)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .map(LoadImageBitmap(activity, imageUrl))
                            .map(SaveBitmapToFile(targetImageFile))
                            .map(FileToProviderUri(activity))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                AttachImageAndShare(shareIntent, activity),
                                ShareWithoutImage(shareIntent, activity)
                            )
                    } else {
                        // With no image allowed or given, the text intent is launched at once.
                        activity.startActivity(shareIntent)
                    }
                }
            }

            // Logging
            AnalyticsTracker.logEvent(
                "eventShared",
                "Discover",
                it.title,
                articleTitle,
                0
            )
        }
    }
}
