/*
 * Maps an optional "zpk" JSON string, which is null when the key is absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class SphereZpkPayload(
        @SerializedName("zpk")
        val zpk: String? = null
)
