// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.common

import android.app.Activity
import android.app.PendingIntent

/** A failure the user can resolve on the screen the pending intent opens. */
class ResolvableApiException(message: String, private val resolution: PendingIntent) : Exception(message) {

    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        activity.startIntentSenderForResult(resolution.intentSender, requestCode, null, 0, 0, 0)
    }
}
