package androidx.appcompat.widget

import android.app.Activity
import androidx.core.app.ActivityCompat

object w_2 {

    /** Request code under which the answer reaches the activity's onRequestPermissionsResult. */
    const val PERMISSION_REQUEST_CODE = 1

    /** Asks the user for [permissions] on behalf of [activity]. */
    @JvmStatic
    fun c(activity: Activity, permissions: Array<String>) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE)
    }
}
