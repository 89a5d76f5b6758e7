package com.alsabex.selfcare.v2.shop.view

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized with the JSON key "sku".
 */
data class BuyEntertainerRequest(
        @JsonName("sku") private val sku: String
)
