package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName as b

enum class ProductCategory {
    @b("addon")
    Addon,

    @b("boost")
    Boost,

    @b("insurance")
    Insurance,

    @b("product_subscription")
    ProductSubscription,

    @b("subscription")
    Subscription,

    @b("third_party_voucher")
    ThirdPartyVoucher,

    @b("travel_cover")
    TravelCover
}
