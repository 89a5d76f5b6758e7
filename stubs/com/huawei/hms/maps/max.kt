// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.maps

import android.util.Log

/** The map kit's error log. */
object max {
    @JvmStatic
    fun b(tag: String?, message: String) {
        Log.e(tag, message)
    }
}
