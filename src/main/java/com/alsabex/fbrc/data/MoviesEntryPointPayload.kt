package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Null metadata and metadata with both fields null are distinct states that readers must handle.
 */
data class MoviesEntryPointPayload(
    @b("metadata")
    val metadata: MoviesEntryPointMetadata? = null,
)
