package com.alsabex.selfcare.noncircles.ui.activity

import android.text.TextUtils
import analytics2.AnalyticsTracker
import androidx.compose.foundation.e0_2
import com.alsabex.selfcare.ui.dialog.ImageDialog

class MessageDisplayTask(val activity: NCLDashBoardActivity,
                         val message: String,
                         val eventName: String,
                         val url: String) :
    Runnable {

    /**
     * A non-empty message wins over the URL. The event is tracked even when the e0_2.isActivityGone check skips
     * both the dialog and the URL.
     */
    override fun run() {
        if (!e0_2.isActivityGone(activity)) {
            if (!TextUtils.isEmpty(message)) {
                val imageDialog = ImageDialog(activity)
                imageDialog.show(activity, message, url, eventName, false)
            } else if (!TextUtils.isEmpty(url)) {
                activity.handleEvent(url, null)
            }
        }
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsTracker.instance.trackNotificationClickedEvent(eventName)
        }
    }
}
