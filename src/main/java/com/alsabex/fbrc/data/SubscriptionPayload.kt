package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults to null, so callers must handle a missing minimum version.
 */
data class SubscriptionPayload(
    @JsonName("min_supported_version")
    val minSupportedVersion: Int? = null
)
