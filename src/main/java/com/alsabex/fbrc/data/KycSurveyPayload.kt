package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * minSupportedVersion is null when no value is passed, and no bound is enforced here.
 */
data class KycSurveyPayload(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null,
)
