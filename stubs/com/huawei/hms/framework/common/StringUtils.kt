// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.framework.common

object StringUtils {
    @JvmStatic
    fun getBytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)
}
