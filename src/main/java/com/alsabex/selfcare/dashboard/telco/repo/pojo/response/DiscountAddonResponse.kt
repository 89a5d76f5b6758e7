/*
 * Gson wrapper that pairs a discount add-on with a response code.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.shop.DiscountAddon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "code" fills the property named id.
 */
data class DiscountAddonResponse(
        @SerializedName("code")
        var id: Int?,
        @SerializedName("result")
        var discountAddon: DiscountAddon?
):Serializable
