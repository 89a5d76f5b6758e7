/*
 * Pairs a default shop URL with a nullable list of RedirectLink entries read from JSON.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopPhonesUrlPayload(
    @SerializedName("default_url") val defaultShopUrl: String,
    @SerializedName("redirect_links") val shopPhonesUrl: List<RedirectLink>?
)
