/*
 * Exception for a failed service call that carries a code, title, description and message, plus an
 * image URL and a meta value.
 */
package com.alsabex.api.retrofit.exception

import com.google.gson.annotations.SerializedName

class GeneralServiceException(val code: Int,
                              val title: String?,
                              val description: String?,
                              override val message: String?) : Exception(message) {

    @SerializedName("image_url")
    val imageUrl: String? = null
    var meta: Any? = null
        private set

    /**
     * Keeps code and description. The copy starts with meta and imageUrl back at null.
     */
    fun copyWith(title: String?, message: String?) : GeneralServiceException {
        return GeneralServiceException(code, title, description, message)
    }

    /**
     * Runs block at once and stores its result as meta. This is the only way meta gets set.
     */
    fun resolveMeta(block: () -> Any?) {
        meta = block()
    }
}
