/*
 * Wraps the nested "metadata" object, typed as MoviesFeedbackLinkMetadata; null when the JSON
 * omits it.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MoviesFeedbackLinkPayload(
    @SerializedName("metadata")
    val metadata: MoviesFeedbackLinkMetadata? = null,
)
