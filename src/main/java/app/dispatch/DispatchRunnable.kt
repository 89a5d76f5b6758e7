package app.dispatch

import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.google.firebase.messaging.FirebaseMessaging

import java.util.Collections

import zendesk.ui.android.common.button.ButtonView
import zendesk.ui.android.common.button.`ButtonView$animationLoopCallback$1`

/**
 * kind selects the branch, and target's runtime type must match it or the cast throws
 * ClassCastException.
 */
class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as DispatchTarget
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> (target as LegacyDashboardActivity).runDeferredAction()
            2 -> {
                val messaging = target as FirebaseMessaging
                // The value is read while holding the auto-init lock, inside isAutoInitEnabled.
                val enabled = messaging.isAutoInitEnabled
                // The token fetch starts only when the value read under the lock is true, and it
                // is started after the lock is released.
                if (enabled) {
                    messaging.token
                }
            }
            else -> `ButtonView$animationLoopCallback$1`.a(target as ButtonView)
        }
    }
}
