/*
 * Optional "min_supported_version" integer read from JSON; null when the key is absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class FaberTabPayload(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null,
)
