package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Nullable metadata wraps a nullable URL, so the link can be absent at either level.
 */
data class MoviesFeedbackLinkPayload(
    @b("metadata")
    val metadata: MoviesFeedbackLinkMetadata? = null,
)
