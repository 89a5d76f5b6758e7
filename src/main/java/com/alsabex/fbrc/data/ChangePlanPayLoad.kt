package com.alsabex.fbrc.data

import ys.b

/**
 * Null means no minimum version was given.
 */
data class ChangePlanPayLoad(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null
)
