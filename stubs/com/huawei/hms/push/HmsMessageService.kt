// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Huawei push: no token is handed out and no message arrives, so neither callback is called here. */
open class HmsMessageService : Service() {

    open fun onNewToken(token: String) {
    }

    open fun onMessageReceived(message: RemoteMessage) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val data: Map<String, String>)
