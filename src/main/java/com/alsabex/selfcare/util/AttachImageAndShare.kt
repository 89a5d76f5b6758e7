/*
 * Attaches a content URI as an image stream to a prepared share intent and starts it.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

class AttachImageAndShare(
    private val intent: Intent,
    private val activity: Activity
) : Function1<Uri, Unit> {

    override fun invoke(p1: Uri) {
        intent.putExtra(Intent.EXTRA_STREAM, p1)
        // Lets the receiving app read the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/*"
        activity.startActivity(intent)
    }
}
