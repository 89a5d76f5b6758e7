package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * url defaults to null, so the no-argument constructor carries no link.
 */
data class ProfileBuyDeviceCardLink(
    @b("url")
    val url: String? = null,
)
