package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * minSupportedVersion defaults to null, and no range is enforced on any value passed.
 */
data class TallenexLoggingPayload(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null,
)
