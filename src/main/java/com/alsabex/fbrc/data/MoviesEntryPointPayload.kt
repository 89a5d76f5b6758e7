package com.alsabex.fbrc.data

import ys.b

/**
 * Null metadata and metadata with both fields null are distinct states that readers must handle.
 */
data class MoviesEntryPointPayload(
    @b("metadata")
    val metadata: MoviesEntryPointMetadata? = null,
)
