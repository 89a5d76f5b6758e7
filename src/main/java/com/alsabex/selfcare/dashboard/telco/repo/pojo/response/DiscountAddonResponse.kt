package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.shop.DiscountAddon
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * The property id holds the "code" entry, and both fields may be null.
 */
data class DiscountAddonResponse(
        @b("code")
        var id: Int?,
        @b("result")
        var discountAddon: DiscountAddon?
):Serializable
