package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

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
