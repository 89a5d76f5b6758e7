/*
 * Receives FCM data messages and sends each one down one of three routes. CleverTap pushes are
 * rendered at once. A message whose "message" entry parses as JSON with name and text becomes a
 * ZDPushData.NewMessage and goes to GcmIntentService under the "x-zendesk" extra. Any other
 * message is copied entry by entry into string extras and enqueued to the same service. On a token
 * refresh the token is passed to CleverTap when it is enabled, saved in local preferences, and
 * handed to Zendesk push notifications.
 */
package com.alsabex.selfcare.data.service

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.zendesk.model.ZDPushData
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject
import androidx.core.app.JobIntentService
import zendesk.messaging.android.push.PushNotifications

/**
 * This class extends FirebaseMessagingService and handle GCM message and forward to our
 * internal GcmIntentService
 */
class FcmListenerService : FirebaseMessagingService() {

    /**
     * Resolved lazily through Koin on first use, and used only in onNewToken to save the token
     * under "registration_token".
     */
    private val localStorage: NotificationPreference by inject()

    /**
     * Copies every data entry as a String extra into an intent for GcmIntentService and passes it
     * to k_2.enqueueWork with 50, as the Zendesk path does.
     */
    fun forwardMessage(remoteMessage: RemoteMessage) {
        val componentName = ComponentName(
            packageName,
            GcmIntentService::class.java.name
        )
        val intent = Intent()
        intent.component = componentName
        val extras = Bundle()
        for ((key, value) in remoteMessage.data) {
            extras.putString(key, value)
        }
        intent.putExtras(extras)
        // Every enqueue to GcmIntentService in these services uses job id 50, because
        // JobIntentService expects one fixed id per service class.
        JobIntentService.enqueueWork(this, GcmIntentService::class.java, 50, intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val logger = timber.log.Timber.tag("FcmListenerService")
        logger.d("onReceive()")
        try {
            // A message with an empty data map, such as a notification-only push, is dropped
            // without being forwarded.
            if (remoteMessage.data.isNotEmpty()) {
                // This bundle exists only so CleverTap can inspect the message. forwardMessage
                // builds its own copy of the extras.
                val extras = Bundle()
                for ((key, value) in remoteMessage.data) {
                    extras.putString(key, value)
                }
                // Because of short-circuiting, getNotificationInfo is called only when CleverTap
                // is enabled.
                if (ClevertapUtils.isEnabled() && CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    // Notification channels exist only from API 26, so the marketing channel is
                    // created only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ClevertapUtils.createNotificationChannel(applicationContext, getString(R.string.notification_channel_marketing))
                    }
                    ClevertapUtils.renderNotification(applicationContext, extras)
                } else {
                    // A Zendesk push carries its content in the "message" entry
                    val newMessage = try {
                        Log.i("Zendesk Integration", remoteMessage.data.toString())
                        if (remoteMessage.data.containsKey("message")) {
                            remoteMessage.data["message"]?.let {
                                val payload = org.json.JSONObject(it)
                                // The timestamp is the time the device received the push, not a
                                // value taken from the payload.
                                ZDPushData.NewMessage(
                                    System.currentTimeMillis(),
                                    payload.getString("name"),
                                    payload.getString("text"),
                                )
                            }
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                    if (newMessage == null) {
                        forwardMessage(remoteMessage)
                    } else {
                        val componentName = ComponentName(
                            packageName,
                            GcmIntentService::class.java.name
                        )
                        val intent = Intent()
                        intent.component = componentName
                        // On this route only the parsed object is sent; the raw data entries are
                        // not copied into the intent.
                        intent.putExtra("x-zendesk", newMessage)
                        JobIntentService.enqueueWork(this, GcmIntentService::class.java, 50, intent)
                    }
                }
            }
        } catch (exception: Exception) {
            // Any failure while rendering, parsing or enqueueing ends up here, and the message is
            // logged and dropped.
            timber.log.Timber.tag("FcmListenerService").e("Error parsing FCM message" + exception.message)
        }
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        timber.log.Timber.tag("FcmListenerService").d("onNewToken %s", s)
        if (ClevertapUtils.isEnabled()) {
            // If cleverTapApi is null, the CleverTap refresh is skipped even though CleverTap is
            // enabled.
            ClevertapUtils.cleverTapApi?.let { cleverTapApi ->
                cleverTapApi.coreState.pushProviders.doTokenRefresh(s, PushConstants.PushType.FCM)
            }
        }
        localStorage.putString("registration_token", s, false)
        Log.i("Zendesk Integration", "Token::$s")
        // Zendesk receives the token and the small icon again on every refresh.
        PushNotifications.updatePushNotificationToken(s)
        PushNotifications.setNotificationSmallIconId(R.drawable.ic_app_notification)
    }
}
