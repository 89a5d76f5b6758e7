package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Both metadata and its triggerCount are nullable, so readers must handle absence at two levels.
 */
data class MovieDetailsNotifPopupPayload(
    @b("metadata")
    val metadata: MovieDetailsNotifPopupMetadata? = null,
)
