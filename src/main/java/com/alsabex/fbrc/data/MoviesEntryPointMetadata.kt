package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are optional and independent, so an image without a deeplink can occur.
 */
data class MoviesEntryPointMetadata(
    @b("image")
    val moviesEntryPointImage: String? = null,
    @b("deeplink")
    val moviesEntryPointDeeplink: String? = null
)
