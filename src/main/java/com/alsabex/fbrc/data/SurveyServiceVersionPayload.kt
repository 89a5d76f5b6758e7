package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same shape as SubscriptionPayload: the default is null, not zero.
 */
data class SurveyServiceVersionPayload(
        @JsonName("min_supported_version")
        val minSupportedVersion: Int? = null
)
