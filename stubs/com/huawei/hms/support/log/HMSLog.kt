// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.support.log

import android.util.Log

object HMSLog {
    @JvmStatic
    fun e(tag: String?, message: String) {
        Log.e(tag, message)
    }
}
