/*
 * Gson wrapper holding welcome-message metadata under the "metadata" key, null if that key is
 * absent.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class DiscoverDashboardWelcomeMessagePayload(
    @SerializedName("metadata")
    val metadata: DiscoverDashboardWelcomeMessageMetadata? = null
)
