package com.alsabex.fbrc.data

import ys.b

/**
 * Both metadata and its triggerCount are nullable, so readers must handle absence at two levels.
 */
data class MovieDetailsNotifPopupPayload(
    @b("metadata")
    val metadata: MovieDetailsNotifPopupMetadata? = null,
)
