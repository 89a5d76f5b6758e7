/*
 * Receives Huawei HMS push messages and forwards their data to GcmIntentService, the same way the
 * plain FCM route does.
 */
package com.alsabex.selfcare.data.service

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.JobIntentService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HmsPushService: HmsMessageService() {

    /**
     * The HMS token is only logged here. It is not saved or passed to CleverTap or Zendesk the way
     * the FCM token is.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.i("HmsPushService", "receive token:$s")
    }

    /** Handed to GcmIntentService with its data, as FcmListenerService forwards an FCM message. */
    override fun onMessageReceived(message: RemoteMessage) {
        val intent = Intent().setComponent(ComponentName(packageName, GcmIntentService::class.java.name))
        intent.putExtras(Bundle().apply { message.data.forEach { (key, value) -> putString(key, value) } })
        // Unlike the FCM route, there is no CleverTap or Zendesk check, no empty-data check and no
        // exception handling, so every message is enqueued with job id 50.
        JobIntentService.enqueueWork(this, GcmIntentService::class.java, 50, intent)
    }
}
