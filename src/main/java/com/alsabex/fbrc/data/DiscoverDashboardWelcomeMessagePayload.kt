package com.alsabex.fbrc.data

import serialization.JsonName

/**
 * metadata is optional and is null when not supplied.
 */
data class DiscoverDashboardWelcomeMessagePayload(
    @JsonName("metadata")
    val metadata: DiscoverDashboardWelcomeMessageMetadata? = null
)
