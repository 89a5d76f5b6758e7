package com.alsabex.selfcare.data.service

import android.util.Log
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HmsPushService: HmsMessageService() {

    /**
     * The HMS token is only logged here; unlike the FCM token, it is not stored or registered.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.i("HmsPushService", "receive token:$s")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Incoming HMS messages are not handled
    }
}
