package com.alsabex.fbrc.data

import ys.b

/**
 * The only field defaults to null, so the type can be built with no arguments.
 */
data class FaberTabPayload(
    @b("min_supported_version")
    val minSupportedVersion: Int? = null,
)
