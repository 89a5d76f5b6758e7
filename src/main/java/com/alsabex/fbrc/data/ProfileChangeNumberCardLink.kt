package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * url defaults to null, so an empty instance carries no link.
 */
data class ProfileChangeNumberCardLink(
    @b("url")
    val url: String? = null,
)
