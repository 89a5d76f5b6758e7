package com.alsabex.fbrc.data

import ys.b

/**
 * minSupportedVersion is null when no value is passed, and no bound is enforced here.
 */
data class KycSurveyPayload(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null,
)
