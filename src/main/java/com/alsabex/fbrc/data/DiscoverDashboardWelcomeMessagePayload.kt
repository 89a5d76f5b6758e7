package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * metadata is optional and is null when not supplied.
 */
data class DiscoverDashboardWelcomeMessagePayload(
    @JsonName("metadata")
    val metadata: DiscoverDashboardWelcomeMessageMetadata? = null
)
