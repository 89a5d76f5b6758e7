/*
 * Wraps the nested "metadata" object, typed as MovieDetailsNotifPopupMetadata; null when the JSON
 * omits it.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MovieDetailsNotifPopupPayload(
    @SerializedName("metadata")
    val metadata: MovieDetailsNotifPopupMetadata? = null,
)
