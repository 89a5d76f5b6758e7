package com.alsabex.fbrc.data

import serialization.JsonName

/**
 * zpk defaults to null, so an instance can be built without arguments.
 */
data class SphereZpkPayload(
        @JsonName("zpk")
        val zpk: String? = null
)
