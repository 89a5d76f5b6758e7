/*
 * Pairs a redirect URL with its source string, both filled from JSON by Gson.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class RedirectLink(
    @SerializedName("redirect_url") val redirectShopUrl: String,
    @SerializedName("source") val source: String
)
