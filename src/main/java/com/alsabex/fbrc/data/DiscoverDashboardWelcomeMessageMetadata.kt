/*
 * Gson model of welcome-message metadata: an image URL, a delay held as a string, and a deep link,
 * all optional.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class DiscoverDashboardWelcomeMessageMetadata(
    @SerializedName("image")
    val imageUrl: String? = null,

    @SerializedName("delay")
    val delay: String? = null,

    @SerializedName("deeplink")
    val deeplink: String? = null
)
