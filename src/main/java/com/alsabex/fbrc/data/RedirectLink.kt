package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are required and non-null, so every link must carry a URL and a source.
 */
data class RedirectLink(
    @b("redirect_url") val redirectShopUrl: String,
    @b("source") val source: String
)
