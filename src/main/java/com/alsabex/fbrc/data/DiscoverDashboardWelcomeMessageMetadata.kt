package com.alsabex.fbrc.data

import serialization.JsonName

/**
 * delay is held as a String, so any caller that needs a number must parse it.
 */
data class DiscoverDashboardWelcomeMessageMetadata(
    @JsonName("image")
    val imageUrl: String? = null,

    @JsonName("delay")
    val delay: String? = null,

    @JsonName("deeplink")
    val deeplink: String? = null
)
