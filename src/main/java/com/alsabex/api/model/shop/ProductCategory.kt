/*
 * Gson enum listing the shop's product categories, each bound to its lowercase snake_case JSON
 * value.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName

/**
 * JSON strings outside these seven values do not map to any constant.
 */
enum class ProductCategory {
    @SerializedName("addon")
    Addon,

    @SerializedName("boost")
    Boost,

    @SerializedName("insurance")
    Insurance,

    @SerializedName("product_subscription")
    ProductSubscription,

    @SerializedName("subscription")
    Subscription,

    @SerializedName("third_party_voucher")
    ThirdPartyVoucher,

    @SerializedName("travel_cover")
    TravelCover
}
