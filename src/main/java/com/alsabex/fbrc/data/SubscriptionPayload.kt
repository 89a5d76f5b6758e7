/*
 * Carries an optional minimum supported version number, which is null when the JSON omits it.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class SubscriptionPayload(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null
)
