// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.framework.network.grs

import android.os.Build
import java.util.Locale

/** The device's brand, as the route service names it in its paths. */
class GrsApp private constructor() {

    fun getBrand(separator: String): String = Build.BRAND.lowercase(Locale.ROOT) + separator

    companion object {
        private val instance = GrsApp()

        @JvmStatic
        fun getInstance() = instance
    }
}
