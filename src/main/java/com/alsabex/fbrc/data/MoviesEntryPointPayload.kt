/*
 * Wraps the nested "metadata" object, typed as MoviesEntryPointMetadata; null when the JSON omits
 * it.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MoviesEntryPointPayload(
    @SerializedName("metadata")
    val metadata: MoviesEntryPointMetadata? = null,
)
