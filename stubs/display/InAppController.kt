// Stand-in for the Firebase In-App Messaging display SDK, which no registry serves: only the members the app calls.
package display

import android.app.Activity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import messages.InAppMessage

/** Holds the one message waiting to be shown and the callbacks that report on it. */
class InAppController(@JvmField val host: FirebaseInAppMessaging) {
    @JvmField var pendingMessage: InAppMessage? = null
    @JvmField var pendingCallbacks: FirebaseInAppMessagingDisplayCallbacks? = null

    /** Names of the activities the pending message was handed to; the stand-in draws nothing. */
    val shownOn: MutableList<String> = mutableListOf()

    fun display(activity: Activity) {
        shownOn.add(activity.localClassName)
    }
}
