package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * The redirect list may be null, so defaultShopUrl is the only URL always present.
 */
class ShopPhonesUrlPayload(
    @b("default_url") val defaultShopUrl: String,
    @b("redirect_links") val shopPhonesUrl: List<RedirectLink>?
)
