package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * zpk defaults to null, so an instance can be built without arguments.
 */
data class SphereZpkPayload(
        @JsonName("zpk")
        val zpk: String? = null
)
