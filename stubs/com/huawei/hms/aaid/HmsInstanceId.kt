// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.aaid

import android.content.Context

/** Huawei push registration: it hands out no token. */
class HmsInstanceId private constructor() {

    fun getToken(appId: String, scope: String): String =
        throw IllegalStateException("Huawei push hands out no token")

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = HmsInstanceId()
    }
}
