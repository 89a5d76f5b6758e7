// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.messaging.android.internal.permissions

import androidx.activity.result.ActivityResult

/** Keeps the last answers of the permission request and of the activity it launched. */
class RuntimePermission {
    var permissionResults: Map<String, Int> = emptyMap()
        private set
    var activityResult: ActivityResult? = null
        private set

    companion object {
        @JvmStatic
        fun a(permission: RuntimePermission, result: ActivityResult) {
            permission.activityResult = result
        }

        @JvmStatic
        fun c(permission: RuntimePermission, results: Map<String, Int>) {
            permission.permissionResults = results
        }
    }
}
