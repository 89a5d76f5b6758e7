package component

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import zendesk.messaging.android.push.PushNotifications

/**
 * App-wide preference services; [context] gives the services bound to the app's context.
 */
class PreferencesComponent {
    val context = PreferencesContext()
}

class PreferencesContext {
    val firebaseProvider = PushTokenProvider()
}

/**
 * Keeps the device's push token registered with the push service.
 */
class PushTokenProvider {
    /**
     * Fetches the current push token and registers it again, for example after the account
     * changed. A failed registration is caught and never reaches the caller.
     */
    fun refreshToken() {
        ClevertapUtils.addTokenListener { token ->
            try {
                PushNotifications.updatePushNotificationToken(token)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
