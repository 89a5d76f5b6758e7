package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * Data structure for clickstream V2 configuration
 */
data class ClickstreamV2Payload(
    /**
     * Minimum supported version for clickstream V2 feature
     *
     * Default value: null
     */
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null
)
