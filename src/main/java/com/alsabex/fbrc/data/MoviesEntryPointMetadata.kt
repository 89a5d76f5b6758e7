/*
 * Two optional strings read from the JSON "image" and "deeplink" keys; each is null when its key
 * is missing.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class MoviesEntryPointMetadata(
    @SerializedName("image")
    val moviesEntryPointImage: String? = null,
    @SerializedName("deeplink")
    val moviesEntryPointDeeplink: String? = null
)
